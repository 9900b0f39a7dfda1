-- Sample tables for ZooExample: mariadb -h 127.0.0.1 -u root test < example/schema.sql
DROP TABLE IF EXISTS t_user;
CREATE TABLE t_user (
  id int NOT NULL AUTO_INCREMENT COMMENT '主键',
  name varchar(32) NOT NULL COMMENT '姓名;检索条件',
  sex varchar(8) NOT NULL COMMENT '性别;控件[下拉框"男,女"];',
  email varchar(64) DEFAULT NULL COMMENT '邮箱',
  birthday datetime DEFAULT NULL COMMENT '生日;控件[时间];',
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='用户表';

DROP TABLE IF EXISTS t_post;
CREATE TABLE t_post (
  id bigint NOT NULL AUTO_INCREMENT COMMENT '主键',
  user_id int NOT NULL COMMENT '作者',
  title varchar(64) NOT NULL COMMENT '标题;检索条件',
  content text COMMENT '内容',
  price decimal(10,2) DEFAULT NULL COMMENT '价格',
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='帖子表';
