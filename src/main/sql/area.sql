-- The area table that DBManager reads; src/main/res/raw/area is this script run by sqlite3:
--   rm -f src/main/res/raw/area && sqlite3 src/main/res/raw/area < src/main/sql/area.sql
-- Level 1 province, 2 city, 3 district; HotCity 1 marks the cities offered first.
CREATE TABLE area (id INTEGER PRIMARY KEY, ParentID INTEGER, Name TEXT, Level INTEGER, Pinyin TEXT, HotCity INTEGER);
INSERT INTO area VALUES (11, 0, '北京', 1, 'beijing', 0);
INSERT INTO area VALUES (1101, 11, '北京市', 2, 'beijing', 1);
INSERT INTO area VALUES (110101, 1101, '东城区', 3, 'dongcheng', 0);
INSERT INTO area VALUES (110102, 1101, '西城区', 3, 'xicheng', 0);
INSERT INTO area VALUES (110105, 1101, '朝阳区', 3, 'chaoyang', 0);
INSERT INTO area VALUES (110108, 1101, '海淀区', 3, 'haidian', 0);
INSERT INTO area VALUES (31, 0, '上海', 1, 'shanghai', 0);
INSERT INTO area VALUES (3101, 31, '上海市', 2, 'shanghai', 1);
INSERT INTO area VALUES (310101, 3101, '黄浦区', 3, 'huangpu', 0);
INSERT INTO area VALUES (310104, 3101, '徐汇区', 3, 'xuhui', 0);
INSERT INTO area VALUES (310115, 3101, '浦东新区', 3, 'pudong', 0);
INSERT INTO area VALUES (44, 0, '广东', 1, 'guangdong', 0);
INSERT INTO area VALUES (4401, 44, '广州市', 2, 'guangzhou', 1);
INSERT INTO area VALUES (440103, 4401, '荔湾区', 3, 'liwan', 0);
INSERT INTO area VALUES (440106, 4401, '天河区', 3, 'tianhe', 0);
INSERT INTO area VALUES (4403, 44, '深圳市', 2, 'shenzhen', 1);
INSERT INTO area VALUES (440304, 4403, '福田区', 3, 'futian', 0);
INSERT INTO area VALUES (440305, 4403, '南山区', 3, 'nanshan', 0);
INSERT INTO area VALUES (33, 0, '浙江', 1, 'zhejiang', 0);
INSERT INTO area VALUES (3301, 33, '杭州市', 2, 'hangzhou', 1);
INSERT INTO area VALUES (330102, 3301, '上城区', 3, 'shangcheng', 0);
INSERT INTO area VALUES (330106, 3301, '西湖区', 3, 'xihu', 0);
INSERT INTO area VALUES (3302, 33, '宁波市', 2, 'ningbo', 0);
INSERT INTO area VALUES (330203, 3302, '海曙区', 3, 'haishu', 0);
