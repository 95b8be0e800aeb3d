-- The first company of a new database, run after schema.sql: company trigo (id 1, the system
-- company) with its users trigo_root and Admin (password trigo for both, stored as the MD5 hex
-- digest that EncryptionUtil.encrypt writes), the role Admin with every action on the access
-- control group Default, the log-in script scripts/login/Login.wpcs and the schema version.
-- Ids that have a sequence are drawn from it, so later ids do not collide with these.

insert into tsynch_dbv_schema values ('5.3.2');

insert into tsec_cmp_company values (1, 'trigo', 'trigo', null, 'trigo', null);

insert into tsec_obg_object_group values (1, qsec_obg_id.nextval, 'Default', 'Default');
insert into tsec_rol_role values (1, qsec_rol_role_id.nextval, 'Admin', 'Admin');
-- The object action Admin__access (ObjectActionInfo reads the actions from this table; its own id,
-- of object type Admin): the role's access above holds it, so the role's users are administrators.
insert into tsec_oac_object_action values (362, 'Admin__access', 'Admin access', 316, null, 'Y');
insert into tsec_orm_object_group_role_map
  select 1, obg_id, rol_role_id, 'FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF', 0 from tsec_obg_object_group, tsec_rol_role;

insert into tsec_scu_user (scu_user_id, scu_active, scu_username, scu_password, scu_first_name, scu_last_name,
  scu_company_id, scu_log_flag, scu_ldap_flag)
  values (qsec_scu_user_id.nextval, 'Y', 'trigo_root', 'e2369eaf443fc28d5b546a7e23c7ea6c', 'trigo', 'root', 1, 0, 'N');
insert into tsec_scu_user (scu_user_id, scu_active, scu_username, scu_password, scu_first_name, scu_last_name,
  scu_company_id, scu_log_flag, scu_ldap_flag)
  values (qsec_scu_user_id.nextval, 'Y', 'Admin', 'e2369eaf443fc28d5b546a7e23c7ea6c', 'Admin', 'Admin', 1, 0, 'N');
insert into tsec_urm_user_role_map select 1, scu_user_id, rol_role_id, 'N' from tsec_scu_user, tsec_rol_role;

-- The log-in script, stored gzipped as the docstore keeps every document:
--   // Log-in script, run for every log-in: the user is valid when the password matches the stored one.
--   if (authenticateWPCUser(login_user_name, login_password, login_company_code, login_password_encoded)) {
--       login_user_ctx = populateSecurityContext(login_user);
--       login_validated = true;
--   }
insert into tdoc_dhi_doc_hierarchy
  select 1, qdoc_dbl_doc_id.nextval, 'scripts/login/Login.wpcs', null, obg_id, 'false' from tsec_obg_object_group;
insert into tdoc_dbl_doc_blob
  select 1, dhi_doc_id, X'1f8b0800000000000203658f4d0bc2300c86effb15efd1811f77c593570f8288c751dae80a5b5ad2541de27fb74e8481b9843c499e90d50afb705d7846b2e2a3ce2199710902ba910ce8c6e61ada127222814fb899ce3bdc5be2114793d23d88436fd4b694469834083904a665e52f98995c28abb746e97cd89d8a6a56dc9e9b8fb561d3d31c5ff0f3fd6a1bfa687828d9fdcd34c41fecea1acf0a25264eab0f6c1143cc5d397a249bc5ebb00bacf4d0c9f17a33d91c7f2be3aeacaa64da54afea0d26b7357e24010000', null
  from tdoc_dhi_doc_hierarchy where dhi_doc_path = 'scripts/login/Login.wpcs';
