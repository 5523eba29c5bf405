-- Incoming and outgoing file records of the file timers (filein / fileout DAOs, config/sqlmap/filein.xml)
create table pip_local_incoming_info (
  pipfileid varchar(64) primary key,
  branchid varchar(32),
  interfaceid varchar(32),
  interfacename varchar(64),
  fileinouttype varchar(2),
  filedatetime timestamp,
  originialfilename varchar(256),
  originialfileid varchar(64),
  filename varchar(256),
  filerectype varchar(2),
  filerecnums integer,
  filestatus varchar(4),
  filepath varchar(512),
  fileinfo varchar(512),
  comments varchar(512)
);

create table pip_local_inf_file_sub (
  subfileid varchar(64) primary key,
  pipfileid varchar(64),
  interfaceid varchar(32),
  filedatetime timestamp,
  filename varchar(256),
  filerectype varchar(2),
  filerecnums integer,
  filepath varchar(512),
  filestatus varchar(4),
  content text,
  comments varchar(512)
);

-- the branch that owns each file interface (a listener directory's name)
create table pip_interface_info (
  interfaceid varchar(32) primary key,
  branchid varchar(32)
);

create table soa_serv_exception (
  adapter_name varchar(64),
  error_code varchar(16),
  error_level varchar(16),
  error_time timestamp,
  error_type varchar(16),
  instid varchar(8),
  service_id varchar(64),
  service_sn varchar(64),
  sysid varchar(16),
  trace varchar(1024)
);

insert into pip_interface_info values ('RTGS', '0001'), ('SKN', '0002'), ('DE', '0003'), ('IF01', '0004');
