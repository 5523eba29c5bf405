-- Tables the cache manager (framework/cache/BaseCacheManager) reads and writes, with the rows a
-- run needs: host PIP01 serves service S0001 (requester code T100) on the provider side.
-- psql -d pip -f 001_com/sql/cache.sql

create table meta_data (
  meta_id integer primary key,
  meta_type varchar(8) not null,
  meta_length integer not null,
  meta_dec_len integer default 0
);

create table soa_message_list (
  message_id integer not null,
  serv_id varchar(32) not null,
  req_serv_id varchar(32),
  apps_sys_id varchar(32) not null,
  apps_sys_type integer not null,
  message_type char(1) not null
);

create table soa_message_structure (
  message_id integer not null,
  field_sequence integer not null,
  group_field_sequence integer default 0,
  meta_id integer not null,
  requester_field_name varchar(64),
  provider_field_name varchar(64),
  field_null_policy varchar(2),
  field_fill_type varchar(8),
  field_encrypt_type varchar(2) default '0',
  field_default varchar(64),
  field_dim integer default 0,
  field_map_rule varchar(32),
  field_mac_type varchar(2) default '0' not null
);

create table soa_message_control (
  apps_sys_id varchar(32) not null,
  message_cont_type varchar(2) not null,
  apps_sys_type integer not null,
  field_sequence integer not null,
  group_field_sequence integer default 0,
  meta_id integer not null,
  requester_field_name varchar(64),
  provider_field_name varchar(64),
  field_null_policy varchar(2),
  field_fill_type varchar(8),
  field_encrypt_type varchar(2) default '0',
  field_default varchar(64),
  field_dim integer default 0,
  field_map_rule varchar(32),
  field_cont_type varchar(8),
  length_acc_type varchar(8),
  field_is_bitmap integer default 0,
  field_mac_type varchar(2) default '0' not null
);

create table soa_servid_mapping (
  req_sys_id varchar(32) not null,
  req_app_serv_id varchar(32) not null,
  req_serv_id varchar(32) not null
);

create table soa_serv_list (
  serv_id varchar(32) primary key,
  serv_timeout integer
);

create table sub_serv_structure (
  sub_serv_id varchar(32) primary key,
  reversal_sub_serv_id varchar(32)
);

create table soa_rtncode_mapping (
  loc_sys_id varchar(32) not null,
  loc_rtn_code varchar(32) not null,
  target_sys_id varchar(32) not null,
  target_rtn_code varchar(32),
  target_rtn_msg varchar(256)
);

create table soa_act_bin_info (
  act_bin varchar(32) not null,
  act_type varchar(2),
  act_flag varchar(2),
  city_code varchar(16),
  branch_id varchar(16),
  ibs_org varchar(16),
  cup_org varchar(16),
  rem varchar(128)
);

create table apps_sys_list (
  apps_sys_id varchar(32) primary key,
  apps_sys_name varchar(64),
  apps_sys_type varchar(8),
  apps_sys_ip varchar(64),
  apps_sys_port integer,
  apps_sys_status varchar(2),
  apps_sys_desc varchar(128),
  apps_reversal_delay_short integer,
  apps_reversal_delay_long integer,
  apps_reversal_short_times integer,
  front_flow_limit integer,
  backed_flow_limit integer,
  gen_mac_rule integer,
  function_map varchar(64)
);

create table soa_channel_list (
  group_id varchar(32),
  channel_id varchar(32) primary key,
  channel_name varchar(64),
  start_time varchar(16),
  stop_time varchar(16),
  status integer,
  local_flag integer,
  function_map varchar(64),
  password_encrypt integer,
  sec_mt_con_encrypt integer
);

create table soa_bizcode_value_mapping (
  biztype varchar(32) not null,
  appsysid varchar(32) not null,
  bizvalue varchar(64) not null,
  esb_bizvalue varchar(64) not null
);

create table trans_seqno_type (
  type_id varchar(32) primary key,
  type_name varchar(64),
  type_sequence_name varchar(64),
  seq_no_len integer
);

-- BaseCacheManager.retrieveSequence runs "select <type_sequence_name>.nextval from dual" and
-- "select increment_by from user_sequences where sequence_name = ?": here the view dual hands out
-- the numbers of pip_service_seq, so a type whose sequence name is dual draws them.
create sequence pip_service_seq;
create view dual as select nextval('pip_service_seq') as nextval;
create view user_sequences as select sequencename::varchar as sequence_name, increment_by from pg_sequences;

create table soa_virtualteller (
  inst_sysid varchar(32) not null,
  requestsysid varchar(32) not null,
  branch_id varchar(32) not null,
  channeltype varchar(16) not null,
  virtualteller_str varchar(16) not null,
  virtualteller_end varchar(16) not null
);

create table soa_sn_mapping (
  service_sn varchar(64),
  service_date varchar(32),
  trans_sn varchar(64),
  trans_date varchar(32),
  account_no varchar(64),
  amount varchar(32),
  teller_id varchar(32),
  app_sys_id varchar(32)
);

create table soa_txn_fee (
  requestid varchar(32) not null,
  txnflg varchar(8) not null,
  feetyp varchar(8) not null,
  feeseq integer,
  feeflg varchar(8),
  consfee numeric(18,2),
  consrate varchar(16),
  consrate1 varchar(16),
  maxfeeamt numeric(18,2),
  mixfeeamt numeric(18,2),
  reftxnmaxamt numeric(18,2),
  reftxnminamt numeric(18,2)
);

create table soa_txn_feeruls (
  sn integer not null,
  requestid varchar(32) not null,
  txnflg varchar(8) not null,
  feetyp varchar(8) not null,
  sfee numeric(18,2),
  efee numeric(18,2),
  rate varchar(16),
  cfee numeric(18,2)
);

-- a range fee (type 2) of system PIP01 for transaction T100: the fee of the amount's band
insert into soa_txn_fee (requestid, txnflg, feetyp, feeseq, feeflg) values ('PIP01', 'T100', '2', 1, '1');
insert into soa_txn_feeruls (sn, requestid, txnflg, feetyp, sfee, efee, cfee) values
  (1, 'PIP01', 'T100', '2', 0, 999.99, 1), (2, 'PIP01', 'T100', '2', 1000, 9999.99, 5), (3, 'PIP01', 'T100', '2', 10000, 99999.99, 20);

create table esb_lead_auth (
  tellerid varchar(32) primary key,
  spva varchar(32),
  spvb varchar(32)
);

create table soa_serv_log (
  serv_id varchar(32),
  sub_serv_id varchar(32),
  req_apps_sys_id varchar(32),
  serv_sn varchar(64),
  process_sequence integer,
  finish_status varchar(8),
  create_datetime varchar(32),
  finish_datetime varchar(32),
  ref_serv_sn varchar(64),
  response_code varchar(32),
  serv_date varchar(32),
  provider_apps_sys_id varchar(32),
  provider_sub_apps_sys_id varchar(32),
  org_serv_date varchar(32),
  date varchar(32)
);

create table soa_serv_trace_in (
  service_sn varchar(64),
  adapter_name varchar(64),
  sysid varchar(32),
  instid varchar(32),
  msg_blob text,
  expiry integer,
  msgid varchar(64),
  correlid varchar(64),
  queue_manager varchar(64),
  queue varchar(64),
  esb_date timestamp
);

create table soa_serv_trace_out (like soa_serv_trace_in);

-- rows
insert into meta_data values (1, 'C', 10, 0), (2, 'N', 12, 2), (3, 'C', 20, 0), (4, 'C', 4, 0);

insert into soa_message_list (message_id, serv_id, req_serv_id, apps_sys_id, apps_sys_type, message_type) values
  (101, 'S0001', 'T100', 'PIP01', 1, 'I'),
  (102, 'S0001', 'T100', 'PIP01', 1, 'O'),
  (201, 'S0001', 'T100', 'CH01', 0, 'I'),
  (202, 'S0001', 'T100', 'CH01', 0, 'O');

insert into soa_message_structure (message_id, field_sequence, meta_id, requester_field_name, provider_field_name, field_null_policy, field_fill_type, field_encrypt_type, field_default, field_dim, field_map_rule, field_mac_type) values
  (101, 1, 1, 'ACCT_NO', 'AcctNo', '1', 'L', '0', null, 0, null, '0'),
  (101, 2, 2, 'AMOUNT', 'Amt', '1', 'R', '0', '0', 0, null, '1'),
  (102, 1, 4, 'RTN_CODE', 'RtnCode', '1', 'L', '0', null, 0, null, '0'),
  (102, 2, 3, 'RTN_MSG', 'RtnMsg', '0', 'L', '0', null, 0, null, '0'),
  (201, 1, 1, 'ACCT_NO', 'AcctNo', '1', 'L', '0', null, 0, null, '0'),
  (202, 1, 4, 'RTN_CODE', 'RtnCode', '1', 'L', '0', null, 0, null, '0');

insert into soa_message_control (apps_sys_id, message_cont_type, apps_sys_type, field_sequence, meta_id, requester_field_name, provider_field_name, field_null_policy, field_fill_type, field_encrypt_type, field_default, field_dim, field_cont_type, length_acc_type, field_is_bitmap, field_mac_type) values
  ('PIP01', 'I', 0, 1, 4, 'TRAN_CODE', 'TranCode', '1', 'L', '0', null, 0, 'N', 'N', 0, '0'),
  ('PIP01', 'O', 0, 1, 4, 'RTN_CODE', 'RtnCode', '1', 'L', '0', null, 0, 'N', 'N', 0, '0'),
  ('PIP01', 'I', 1, 1, 4, 'TRAN_CODE', 'TranCode', '1', 'L', '0', null, 0, 'N', 'N', 0, '0'),
  ('PIP01', 'O', 1, 1, 4, 'RTN_CODE', 'RtnCode', '1', 'L', '0', null, 0, 'N', 'N', 0, '0');

insert into soa_servid_mapping values ('CH01', 'T100', 'S0001');
insert into soa_serv_list values ('S0001', 30);
insert into sub_serv_structure values ('S0001', 'S0001R');
insert into soa_rtncode_mapping values ('HOST', '0000', 'CH01', 'AAAAAAA', 'success'), ('HOST', '9999', 'CH01', 'E999999', 'host error');
insert into soa_act_bin_info values ('622848', '1', '0', '0471', '001', 'IBS01', 'CUP01', 'debit card'), ('621088', '8', '0', '0471', '001', 'IBS01', 'CUP02', 'local card');
insert into apps_sys_list values ('PIP01', 'adapter', '1', '127.0.0.1', 9001, '1', 'local adapter', 5, 60, 3, 100, 100, 0, '1111');
insert into soa_channel_list values ('G1', 'CH01', 'counter', '0000', '2359', 1, 0, '1111', 1, 0);
insert into soa_bizcode_value_mapping values ('CURRENCY', 'CH01', '01', 'CNY');
insert into soa_virtualteller values ('1', 'CH01', '001', 'C', 'VT0001', 'VT0002');
-- the service numbers of the trace receivers' system PIP01 (mqcache.xml), drawn from the view dual
insert into trans_seqno_type values ('PIP0100', 'PIP01 service numbers', 'dual', 8);
