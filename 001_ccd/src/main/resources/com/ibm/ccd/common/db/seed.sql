-- The first company of a new database, run after schema.sql: company trigo (id 1, the system
-- company) with its users trigo_root and Admin (password trigo for both, stored as the MD5 hex
-- digest that EncryptionUtil.encrypt writes), the role Admin with every action on the access
-- control group Default, the log-in script scripts/login/Login.wpcs and the schema version.
-- Ids that have a sequence are drawn from it, so later ids do not collide with these.

insert into tsynch_dbv_schema values ('5.3.2');

insert into tsec_cmp_company values (1, 'trigo', 'trigo', null, 'trigo', null);

-- The security object types other than pages and their actions, under the ids ObjectTypeInfo and
-- ObjectActionInfo give them (they keep the types and actions they find here); the actions of a
-- type whose objects belong to an access control group apply per group ('N'), the others only in
-- the default group ('Y').
insert into tsec_obt_object_type values (0, 'Catalog', 'Catalog', 'N'), (1, 'Hierarchy', 'Hierarchy', 'N'),
  (2, 'Selection', 'Selection', 'N'), (3, 'Spec', 'Spec', 'Y'), (4, 'Import', 'Import', 'N'),
  (5, 'SelectionMembers', 'SelectionMembers', 'N'), (6, 'Screen', 'Screen', 'Y'), (7, 'DocStore', 'DocStore', 'N'),
  (8, 'Script', 'Script', 'Y'), (9, 'Scheduler', 'Scheduler', 'Y'), (315, 'Security', 'Security', 'Y'),
  (316, 'Admin', 'Admin', 'Y'), (317, 'ObjectType', 'ObjectType', 'Y'), (318, 'Workflow', 'Workflow', 'N'),
  (319, 'CollaborationArea', 'CollaborationArea', 'N');
insert into tsec_oac_object_action
  select a.id, a.name, a.name, obt_id, null, obt_default_obg from tsec_obt_object_type, (values
    (0, 'Catalog__list'), (1, 'Catalog__edit_catalog_views'), (2, 'Catalog__view_items'),
    (3, 'Catalog__add_items'), (4, 'Catalog__clone_items'), (5, 'Catalog__modify_items'),
    (6, 'Catalog__delete_items'), (7, 'Catalog__recategorize_items'), (8, 'Catalog__summary_items'),
    (9, 'Catalog__export'), (10, 'Catalog__attributes'), (11, 'Catalog__differences'),
    (12, 'Catalog__rollback'), (13, 'Catalog__search'), (14, 'Catalog__delete'),
    (15, 'Catalog__run_preview_script'), (16, 'Hierarchy__list'),
    (17, 'Hierarchy__edit_hierarchy_views'), (18, 'Hierarchy__view_hierarchy_nodes'),
    (19, 'Hierarchy__add_hierarchy_nodes'), (20, 'Hierarchy__clone_hierarchy_nodes'),
    (21, 'Hierarchy__modify_hierarchy_node_attributes'), (22, 'Hierarchy__delete_hierarchy_nodes'),
    (23, 'Hierarchy__recategorize_hierarchy_nodes'), (24, 'Hierarchy__summary_hierarchy_nodes'),
    (25, 'Hierarchy__specmap_hierarchy_nodes'), (26, 'Hierarchy__attributes'),
    (27, 'Hierarchy__rollback'), (28, 'Hierarchy__delete'), (29, 'Selection__list'),
    (30, 'Selection__edit_rule'), (31, 'Selection__delete'), (32, 'Spec__modify_spec'),
    (33, 'Spec__modify_spec_map'), (34, 'Import__list'), (35, 'Import__perform_import'),
    (36, 'Import__delete'), (37, 'SelectionMembers__view_items'), (38, 'SelectionMembers__add_items'),
    (39, 'SelectionMembers__clone_items'), (40, 'SelectionMembers__modify_items'),
    (41, 'SelectionMembers__delete_items'), (42, 'SelectionMembers__recategorize_items'),
    (43, 'SelectionMembers__view_hierarchy_nodes'), (44, 'SelectionMembers__add_hierarchy_nodes'),
    (45, 'SelectionMembers__clone_hierarchy_nodes'),
    (46, 'SelectionMembers__modify_hierarchy_node_attributes'),
    (47, 'SelectionMembers__delete_hierarchy_nodes'),
    (48, 'SelectionMembers__recategorize_hierarchy_nodes'),
    (49, 'SelectionMembers__specmap_hierarchy_nodes'), (50, 'Screen__view'),
    (51, 'DocStore__view_files'), (52, 'DocStore__delete_files'), (53, 'Script__create_modify_scripts'),
    (54, 'Scheduler__view_company_jobs'), (360, 'Security__modify_users'),
    (361, 'Security__modify_roles_access'), (362, 'Admin__access'), (363, 'Workflow__list'),
    (364, 'Workflow__edit'), (365, 'Workflow__delete'), (366, 'CollaborationArea__list'),
    (367, 'CollaborationArea__checkout_entries')) a(id, name)
  where obt_name = substr(a.name, 1, instr(a.name, '__') - 1);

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
