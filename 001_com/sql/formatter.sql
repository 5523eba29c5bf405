-- Field layouts of application system FMT01 for the formatter runs and tests:
-- request F100 / service FS01 as a fixed-length message (account, amount, PIN block) and its
-- reply (return code, message by default, account, amount). Loaded after cache.sql.
-- psql -d pip -f 001_com/sql/formatter.sql

insert into meta_data values
  (901, 'C', 19, 0), (902, 'N', 12, 2), (903, 'C', 16, 0), (904, 'C', 4, 0), (905, 'C', 20, 0);

insert into soa_message_list (message_id, serv_id, req_serv_id, apps_sys_id, apps_sys_type, message_type) values
  (9001, 'FS01', 'F100', 'FMT01', 0, 'I'),
  (9002, 'FS01', 'F100', 'FMT01', 0, 'O'),
  (9003, 'FS01', 'F100', 'FMT01', 1, 'I'),
  (9004, 'FS01', 'F100', 'FMT01', 1, 'O');

insert into soa_message_structure (message_id, field_sequence, meta_id, requester_field_name, provider_field_name, field_null_policy, field_fill_type, field_encrypt_type, field_default, field_dim, field_map_rule, field_mac_type) values
  (9001, 1, 901, 'ACCT_NO', 'ACCT_NO', '1', 'E', '0', null, 0, null, 'Y'),
  (9001, 2, 902, 'AMOUNT', 'AMOUNT', '1', 'D', '0', null, 0, null, 'Y'),
  (9001, 3, 903, 'PIN', 'PIN', '0', 'E', '1', 'ACCT_NO', 0, null, '0'),
  (9002, 1, 904, 'RTN_CODE', 'RTN_CODE', '1', 'E', '0', null, 0, null, '0'),
  (9003, 1, 901, 'ACCT_NO', 'ACCT_NO', '1', 'E', '0', null, 0, null, '0'),
  (9004, 1, 904, 'RTN_CODE', 'RTN_CODE', '1', 'E', '0', null, 0, null, '0'),
  (9004, 2, 905, 'RTN_MSG', 'RTN_MSG', '2', 'E', '0', 'success', 0, null, '0'),
  (9004, 3, 901, 'ACCT_NO', 'ACCT_NO', '1', 'E', '0', null, 0, null, '0'),
  (9004, 4, 902, 'AMOUNT', 'AMOUNT', '1', 'D', '0', null, 0, null, '0');

-- FMT01 extension header (IBS MAC strategy): transaction code and amount carry the MAC, the
-- account does not. The requester formatters InFormatter and InTagFormatter read it at the start
-- of a request; the service header maps its transaction code (PackType) through soa_servid_mapping.
insert into soa_message_control (apps_sys_id, message_cont_type, apps_sys_type, field_sequence, meta_id, requester_field_name, provider_field_name, field_null_policy, field_fill_type, field_encrypt_type, field_default, field_dim, field_cont_type, length_acc_type, field_is_bitmap, field_mac_type) values
  ('FMT01', 'I', 0, 1, 904, 'PackType', 'PackType', '1', 'E', '0', null, 0, 'N', 'N', 0, 'Y'),
  ('FMT01', 'I', 0, 2, 901, 'ACCT_NO', 'ACCT_NO', '1', 'E', '0', null, 0, 'N', 'N', 0, 'N'),
  ('FMT01', 'I', 0, 3, 902, 'AMOUNT', 'AMOUNT', '1', 'D', '0', null, 0, 'N', 'N', 0, 'Y');

-- FMT01 tagged request F200 / service FS02: segments opened by '{', each a 4-byte tag and the
-- fields of its group (tag {A01: name and code; tag {B02: amount).
insert into meta_data values (907, 'TAG', 4, 0), (908, 'C', 8, 0), (909, 'TAG', 4, 0);

insert into soa_message_list (message_id, serv_id, req_serv_id, apps_sys_id, apps_sys_type, message_type) values
  (9011, 'FS02', 'F200', 'FMT01', 0, 'I'),
  (9012, 'FS02', 'F200', 'FMT01', 0, 'O');

insert into soa_message_structure (message_id, field_sequence, group_field_sequence, meta_id, requester_field_name, provider_field_name, field_null_policy, field_fill_type, field_encrypt_type, field_default, field_dim, field_map_rule, field_mac_type) values
  (9011, 1, 0, 907, '{A01', '{A01', '0', 'E', '0', null, 0, null, '0'),
  (9011, 2, 1, 908, 'NAME', 'NAME', '1', 'E', '0', null, 0, null, '0'),
  (9011, 3, 1, 904, 'CODE', 'CODE', '1', 'E', '0', null, 0, null, '0'),
  (9011, 4, 0, 909, '{B02', '{B02', '0', 'E', '0', null, 0, null, '0'),
  (9011, 5, 4, 902, 'AMOUNT', 'AMOUNT', '1', 'D', '0', null, 0, null, '0'),
  (9012, 1, 0, 904, 'RTN_CODE', 'RTN_CODE', '1', 'E', '0', null, 0, null, '0');

-- FMT01 provider request FS03: the account and a PIN block, which the provider formatter
-- translates from the requester's key (T_KEY_LABEL) to the adapter's (KEY_LABEL).
insert into soa_message_list (message_id, serv_id, req_serv_id, apps_sys_id, apps_sys_type, message_type) values
  (9005, 'FS03', 'F300', 'FMT01', 1, 'I'),
  (9006, 'FS03', 'F300', 'FMT01', 1, 'O');

insert into soa_message_structure (message_id, field_sequence, meta_id, requester_field_name, provider_field_name, field_null_policy, field_fill_type, field_encrypt_type, field_default, field_dim, field_map_rule, field_mac_type) values
  (9005, 1, 901, 'ACCT_NO', 'ACCT_NO', '1', 'E', '0', null, 0, null, '0'),
  (9005, 2, 903, 'PIN', 'PIN', '0', 'E', '1', 'ACCT_NO', 0, null, '0'),
  (9006, 1, 904, 'RTN_CODE', 'RTN_CODE', '1', 'E', '0', null, 0, null, '0');

-- FMT01 XML request F400 / service FS04 (XMLFormatter): account and amount in, return message
-- and balance out. The request has no transaction code, so the empty code maps to F400;
-- the service sequence numbers of FMT01 (type FMT0100) come from the view dual of cache.sql.
insert into soa_message_list (message_id, serv_id, req_serv_id, apps_sys_id, apps_sys_type, message_type) values
  (9021, 'FS04', 'F400', 'FMT01', 0, 'I'),
  (9022, 'FS04', 'F400', 'FMT01', 0, 'O');

insert into soa_message_structure (message_id, field_sequence, meta_id, requester_field_name, provider_field_name, field_null_policy, field_fill_type, field_encrypt_type, field_default, field_dim, field_map_rule, field_mac_type) values
  (9021, 1, 901, 'ACCT_NO', 'ACCT_NO', '1', 'E', '0', null, 0, null, '0'),
  (9021, 2, 902, 'AMOUNT', 'AMOUNT', '1', 'D', '0', null, 0, null, '0'),
  (9022, 1, 905, 'RTN_MSG', 'RTN_MSG', '1', 'E', '0', null, 0, null, '0'),
  (9022, 2, 902, 'BALANCE', 'BALANCE', '1', 'D', '0', null, 0, null, '0');

insert into soa_servid_mapping values ('FMT01', '', 'F400');
-- the header of FMT01's error replies (XMLFormatter.unformatErrMsg): code and text
insert into soa_message_control (apps_sys_id, message_cont_type, apps_sys_type, field_sequence, meta_id, requester_field_name, provider_field_name, field_null_policy, field_fill_type, field_encrypt_type, field_default, field_dim, field_cont_type, length_acc_type, field_is_bitmap, field_mac_type) values
  ('FMT01', 'O', 0, 1, 904, 'msgcde', 'msgcde', '0', 'E', '0', null, 0, 'N', 'N', 0, 'N'),
  ('FMT01', 'O', 0, 2, 905, 'desc', 'desc', '0', 'E', '0', null, 0, 'N', 'N', 0, 'N');
insert into trans_seqno_type values ('FMT0100', 'FMT01 service numbers', 'dual', 8);

-- FMT01 fixed request F500 / service FS05 (InFormatter): the extension header (code T500, account,
-- amount) and the body both read from the start, so the body repeats them and adds a name.
-- Tagged requests of code T200 are F200 (InTagFormatter, the header before the first tag).
insert into soa_message_list (message_id, serv_id, req_serv_id, apps_sys_id, apps_sys_type, message_type) values
  (9031, 'FS05', 'F500', 'FMT01', 0, 'I'),
  (9032, 'FS05', 'F500', 'FMT01', 0, 'O');

insert into soa_message_structure (message_id, field_sequence, meta_id, requester_field_name, provider_field_name, field_null_policy, field_fill_type, field_encrypt_type, field_default, field_dim, field_map_rule, field_mac_type) values
  (9031, 1, 904, 'TRAN_CODE', 'TRAN_CODE', '1', 'E', '0', null, 0, null, '0'),
  (9031, 2, 901, 'ACCT_NO', 'ACCT_NO', '1', 'E', '0', null, 0, null, '0'),
  (9031, 3, 902, 'AMOUNT', 'AMOUNT', '1', 'D', '0', null, 0, null, '0'),
  (9031, 4, 908, 'NAME', 'NAME', '1', 'E', '0', null, 0, null, '0'),
  (9032, 1, 904, 'RTN_CODE', 'RTN_CODE', '1', 'E', '0', null, 0, null, '0');

insert into soa_servid_mapping values ('FMT01', 'T500', 'F500'), ('FMT01', 'T200', 'F200');

-- FMT01 request F600 / service FS06: a group LINES (meta 910), one record per item name.
insert into meta_data values (910, 'G', 0, 0);

insert into soa_message_list (message_id, serv_id, req_serv_id, apps_sys_id, apps_sys_type, message_type) values
  (9041, 'FS06', 'F600', 'FMT01', 0, 'I'),
  (9042, 'FS06', 'F600', 'FMT01', 0, 'O');

insert into soa_message_structure (message_id, field_sequence, group_field_sequence, meta_id, requester_field_name, provider_field_name, field_null_policy, field_fill_type, field_encrypt_type, field_default, field_dim, field_map_rule, field_mac_type) values
  (9041, 1, 0, 910, 'LINES', 'LINES', '0', 'E', '0', null, 0, null, '0'),
  (9041, 2, 1, 908, 'NAME', 'NAME', '1', 'E', '0', null, 0, null, '0'),
  (9042, 1, 0, 904, 'RTN_CODE', 'RTN_CODE', '1', 'E', '0', null, 0, null, '0');
