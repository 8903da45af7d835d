-- The area table that DBManager reads; src/main/res/raw/area is this script run by sqlite3:
--   rm -f src/main/res/raw/area && sqlite3 src/main/res/raw/area < src/main/sql/area.sql
-- Level 1 province, 2 city, 3 district, 4 street; HotCity 1 marks the cities offered first.
-- The mall's delivery addresses pick a level 2, then its children twice (city, district, street).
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
INSERT INTO area VALUES (11010101, 110101, '东华门街道', 4, 'donghuamen', 0);
INSERT INTO area VALUES (11010102, 110101, '景山街道', 4, 'jingshan', 0);
INSERT INTO area VALUES (11010201, 110102, '西长安街街道', 4, 'xichanganjie', 0);
INSERT INTO area VALUES (11010501, 110105, '三里屯街道', 4, 'sanlitun', 0);
INSERT INTO area VALUES (11010801, 110108, '中关村街道', 4, 'zhongguancun', 0);
INSERT INTO area VALUES (31010101, 310101, '南京东路街道', 4, 'nanjingdonglu', 0);
INSERT INTO area VALUES (31010401, 310104, '徐家汇街道', 4, 'xujiahui', 0);
INSERT INTO area VALUES (31011501, 310115, '陆家嘴街道', 4, 'lujiazui', 0);
INSERT INTO area VALUES (44010301, 440103, '沙面街道', 4, 'shamian', 0);
INSERT INTO area VALUES (44010601, 440106, '石牌街道', 4, 'shipai', 0);
INSERT INTO area VALUES (44030401, 440304, '华富街道', 4, 'huafu', 0);
INSERT INTO area VALUES (44030501, 440305, '粤海街道', 4, 'yuehai', 0);
INSERT INTO area VALUES (33010201, 330102, '湖滨街道', 4, 'hubin', 0);
INSERT INTO area VALUES (33010601, 330106, '北山街道', 4, 'beishan', 0);
INSERT INTO area VALUES (33020301, 330203, '鼓楼街道', 4, 'gulou', 0);
