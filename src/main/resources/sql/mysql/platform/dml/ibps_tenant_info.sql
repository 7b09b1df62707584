INSERT INTO ibps_tenant_info (id, name) VALUES ('1', 'IBPS');
