-- The first company of a new database, run after schema.sql: company trigo (id 1, the system
-- company) with its users trigo_root and Admin (password trigo for both, stored as the MD5 hex
-- digest that EncryptionUtil.encrypt writes), the role Admin with every action on the access
-- control group Default, the log-in script scripts/login/Login.wpcs and the schema version.
-- Ids that have a sequence are drawn from it, so later ids do not collide with these.

insert into tsynch_dbv_schema values ('5.3.2');

insert into tsec_cmp_company values (1, 'trigo', 'trigo', null, 'trigo', null);

insert into tsec_obg_object_group values (1, qsec_obg_id.nextval, 'Default', 'Default');
insert into tsec_rol_role values (1, qsec_rol_role_id.nextval, 'Admin', 'Admin');
insert into tsec_orm_object_group_role_map
  select 1, obg_id, rol_role_id, 'FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF', 0 from tsec_obg_object_group, tsec_rol_role;

insert into tsec_scu_user (scu_user_id, scu_active, scu_username, scu_password, scu_first_name, scu_last_name,
  scu_company_id, scu_log_flag, scu_ldap_flag)
  values (qsec_scu_user_id.nextval, 'Y', 'trigo_root', 'e2369eaf443fc28d5b546a7e23c7ea6c', 'trigo', 'root', 1, 0, 'N');
insert into tsec_scu_user (scu_user_id, scu_active, scu_username, scu_password, scu_first_name, scu_last_name,
  scu_company_id, scu_log_flag, scu_ldap_flag)
  values (qsec_scu_user_id.nextval, 'Y', 'Admin', 'e2369eaf443fc28d5b546a7e23c7ea6c', 'Admin', 'Admin', 1, 0, 'N');
insert into tsec_urm_user_role_map select 1, scu_user_id, rol_role_id, 'N' from tsec_scu_user, tsec_rol_role;
