-- Parameters ConfigManager loads at start through util/paramter/ParameterUtil (COMMON rows, then
-- the system's rows), and the code descriptions util/LoadCodeDescMappingUtil reads.

create table soa_parameter (
  inst_id varchar(32) not null,
  sys_id varchar(32) not null,
  param_cd varchar(128) not null,
  param_val varchar(512),
  update_time timestamp default current_timestamp
);

create table code_desc_mapping (
  code varchar(32) not null,
  interfaceid varchar(32) not null,
  description varchar(256)
);
