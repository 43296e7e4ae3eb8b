create table tag (tag_id bigint primary key, name varchar(255), code varchar(255));
create table domain_service_tag (domain_service_id bigint not null, tag_id bigint not null);
