-- Stand-in for the app's web server: schema and seed rows, loaded by stubs/server.py into an
-- in-memory SQLite database at start (registrations and visitors live until the server stops).
--
-- Seeded logins (Login accepts the e-mail or the mobile as user name):
--   type        code     e-mail                 mobile        password      note
--   FA          3010001  fa.agent@example.com   01710000001   agent1234     EKOK agent, branch 1401
--   FA          2500001  sb.agent@example.com   01720000001   sbagent1234   SB agent, branch 2401
--   ZONE_ID     1301     zone.ekok@example.com  01711001301   zone1234      EKOK zone in-charge
--   ZONE_ID_SB  2301     zone.sb@example.com    01721002301   zonesb1234    SB zone in-charge
--   DIV_CODE    1101     div.ekok@example.com   01711001101   divcode1234   EKOK division in-charge
--   EXEC        EX1001   exec@example.com       01730001001   exec1234      executive
--   FA          4010002  withdrawn@example.com  01710000002   withdrawn1    withdrawn (login gives S)
-- Not registered yet (registration prefills them): FA 7010005, FA 2500003 (SB), BRANCH_ID 1402,
-- BRANCH_ID_SB 2402, EXEC EX1002, TMGT TM1001 (no mobile on file).
-- Months with rows: 201803, 201906, 202001 (default range of the app's dialogs), 202002; policies
-- also 2018-2020 dates. 201811 has no rows anywhere.

CREATE TABLE emp_type (sl INTEGER, emp_type TEXT, short_name TEXT);
-- off_type: 1 branch, 2 zone, 3 service center, 4 division; zone/sc/div_code: the office's own
-- code at its level and its parents' above it; mother_office: the parent office.
CREATE TABLE office (prj TEXT, off_type INTEGER, off_code TEXT, off_name TEXT, agency_code TEXT,
  zone_code TEXT, sc_code TEXT, div_code TEXT, mother_office TEXT, virtual TEXT, address TEXT,
  mob TEXT, model TEXT, incharge TEXT);
CREATE TABLE employee (code TEXT, desig TEXT, name TEXT, pict TEXT, p_add TEXT, mob_no TEXT, branch TEXT);
CREATE TABLE account (emp_type TEXT, emp_code TEXT, emp_name TEXT, emp_mobile TEXT, email TEXT,
  pwd TEXT, status TEXT);  -- status A active, W withdrawn
CREATE TABLE visitor (username TEXT, mobile TEXT, email TEXT);
CREATE TABLE business (ym INTEGER, agent TEXT, first_year REAL, renewal REAL);
-- dates yyyy-mm-dd; instmode 1 yearly 2 half-yearly 3 quarterly 4 single 5 monthly;
-- status 1 inforce ... 8 lapsed ... 12 matured (Statement_details' labels)
CREATE TABLE policy (policy_no TEXT, agent TEXT, proposer TEXT, sum_insured REAL, instprem REAL,
  instmode INTEGER, riskdate TEXT, maturity TEXT, nextprem TEXT, status INTEGER, mobile TEXT);
CREATE TABLE payment (policy_no TEXT, instalno INTEGER, pr_no TEXT, pr_date TEXT, amount REAL);
CREATE TABLE dcs (dcs_no TEXT, branch TEXT, ym INTEGER, dcs_amt REAL, pay_slip_amt REAL);
CREATE TABLE plan (lang TEXT, plan_id TEXT, ptype TEXT, icons TEXT, title TEXT, sum_assured TEXT,
  premium TEXT, term TEXT, age_at_comm TEXT, age_at_maturity TEXT, mode_of_payment TEXT,
  maturity_ben TEXT, investment TEXT, surrender TEXT, death_ben TEXT, income_tax TEXT,
  rider_cover TEXT, details TEXT);
-- premium = round(sum assured / 1000 * rate(plan, term, age) * factor(plan, mode));
-- child_min/child_max: the child age range of a plan that asks one (NULL: no child age).
CREATE TABLE calc_plan (code TEXT, plan TEXT, child_min INTEGER, child_max INTEGER);
CREATE TABLE calc_term (code TEXT, term INTEGER);
CREATE TABLE calc_mode (code TEXT, instmode INTEGER, payment TEXT, factor REAL);
CREATE TABLE calc_rate (code TEXT, term INTEGER, age_from INTEGER, age_to INTEGER, rate REAL);
CREATE TABLE hospital (hosp_name TEXT, address TEXT, telephone TEXT, mobile TEXT, email TEXT,
  details TEXT, bed_capacity TEXT, status TEXT, discount_rate TEXT, establishment_date TEXT,
  enlisted_st TEXT);
CREATE TABLE popup (imageid TEXT, details TEXT, active INTEGER);
CREATE TABLE message (sms_id TEXT, emp_type TEXT, emp_code TEXT, indate TEXT, header TEXT, footer TEXT);
CREATE TABLE message_row (sms_id TEXT, sl INTEGER, off_name TEXT, fy_bus TEXT, fy_ratio TEXT,
  ren_bus TEXT, ren_ratio TEXT, total TEXT, total_ratio TEXT);
-- every branch with its parents, for filtering by office level
CREATE VIEW tree AS SELECT prj, off_code AS br, off_name AS br_name, zone_code AS zn,
  sc_code AS sc, div_code AS dv FROM office WHERE off_type = 1;

INSERT INTO emp_type VALUES
 (1,'Financial Associate','FA'),(2,'Unit Manager','UM'),(3,'Branch Manager','BM'),
 (4,'Branch Coordinator','BC'),(5,'District Coordinator','DC'),(6,'Regional Coordinator','RC'),
 (7,'Divisional Coordinator','DIVC'),
 (8,'EKOK Branch In-charge','BRANCH_ID'),(9,'EKOK Zone In-charge','ZONE_ID'),
 (10,'EKOK Service Center In-charge','SCCODE'),(11,'EKOK Division In-charge','DIV_CODE'),
 (12,'SB Branch In-charge','BRANCH_ID_SB'),(13,'SB Zone In-charge','ZONE_ID_SB'),
 (14,'SB Service Center In-charge','SC_CODE'),(15,'SB Division In-charge','DIV_ID'),
 (16,'Executive','EXEC'),(17,'Top Management','TMGT');

INSERT INTO office VALUES
 ('EKOK',4,'1101','North Division','AG1101',NULL,NULL,'1101',NULL,'N','1 Central Avenue, North Town','01711001101','N','IC1101'),
 ('EKOK',4,'1102','South Division','AG1102',NULL,NULL,'1102',NULL,'N','5 Bay Avenue, South Town','01711001102','N','IC1102'),
 ('EKOK',3,'1201','North Service Center','AG1201',NULL,'1201','1101','1101','N','14 Central Avenue, North Town','01711001201','N','IC1201'),
 ('EKOK',3,'1202','South Service Center','AG1202',NULL,'1202','1102','1102','N','9 Bay Avenue, South Town','01711001202','N','IC1202'),
 ('EKOK',2,'1301','Lakeview Zone','AG1301','1301','1201','1101','1201','N','3 Lake Road, North Town','01711001301','Y','IC1301'),
 ('EKOK',2,'1302','Hillside Zone','AG1302','1302','1201','1101','1201','N','21 Hill Road, North Town','01711001302','N','IC1302'),
 ('EKOK',2,'1303','Riverside Zone','AG1303','1303','1202','1102','1202','N','7 River Road, South Town','01711001303','N','IC1303'),
 ('EKOK',1,'1401','Market Road Branch','AG1401','1301','1201','1101','1301','N','40 Market Road, North Town','01711001401','N','IC1401'),
 ('EKOK',1,'1402','Station Road Branch','AG1402','1301','1201','1101','1301','N','2 Station Road, North Town','01711001402','N','IC1402'),
 ('EKOK',1,'1403','Hill Road Branch','AG1403','1302','1201','1101','1302','Y','88 Hill Road, North Town','01711001403','N','IC1403'),
 ('EKOK',1,'1404','Harbour Branch','AG1404','1303','1202','1102','1303','N','1 Harbour Street, South Town','01711001404','N','IC1404'),
 ('EKOK',1,'1405','College Road Branch','AG1405','1303','1202','1102','1303','N','16 College Road, South Town','01711-001405, 01811-001405','N','IC1405'),
 ('SB',4,'2101','North Division','AG2101',NULL,NULL,'2101',NULL,'N','2 Central Avenue, North Town','01721002101','N','IC2101'),
 ('SB',4,'2102','South Division','AG2102',NULL,NULL,'2102',NULL,'N','6 Bay Avenue, South Town','01721002102','N','IC2102'),
 ('SB',3,'2201','North SB Service Center','AG2201',NULL,'2201','2101','2101','N','15 Central Avenue, North Town','01721002201','N','IC2201'),
 ('SB',3,'2202','South SB Service Center','AG2202',NULL,'2202','2102','2102','N','11 Bay Avenue, South Town','01721002202','N','IC2202'),
 ('SB',2,'2301','Park SB Zone','AG2301','2301','2201','2101','2201','N','4 Park Street, North Town','01721002301','N','IC2301'),
 ('SB',2,'2302','Bay SB Zone','AG2302','2302','2202','2102','2202','N','30 Bay Road, South Town','01721002302','N','IC2302'),
 ('SB',1,'2401','Park Street SB Branch','AG2401','2301','2201','2101','2301','N','12 Park Street, North Town','01721002401','N','IC2401'),
 ('SB',1,'2402','Garden SB Branch','AG2402','2301','2201','2101','2301','N','5 Garden Lane, North Town','01721002402','N','IC2402'),
 ('SB',1,'2403','Bay Road SB Branch','AG2403','2302','2202','2102','2302','N','31 Bay Road, South Town','01721002403','N','IC2403'),
 ('SB',1,'2404','Port SB Branch','AG2404','2302','2202','2102','2302','N','3 Port Street, South Town','01721002404','N','IC2404');

INSERT INTO employee VALUES
 ('IC1101','Division In-charge','Mahbub Alam','IMG_APPS/IC1101.png','North Town','01711001101',NULL),
 ('IC1102','Division In-charge','Nasrin Akter','IMG_APPS/IC1102.png','South Town','01711001102',NULL),
 ('IC1201','Service Center In-charge','Kamal Hossain','IMG_APPS/IC1201.png','North Town','01711001201',NULL),
 ('IC1202','Service Center In-charge','Shirin Sultana','IMG_APPS/IC1202.png','South Town','01711001202',NULL),
 ('IC1301','Zone In-charge','Faruk Ahmed','IMG_APPS/IC1301.png','North Town','01711001301',NULL),
 ('IC1302','Zone In-charge','Rokeya Begum','IMG_APPS/IC1302.png','North Town','01711001302',NULL),
 ('IC1303','Zone In-charge','Jamal Uddin','IMG_APPS/IC1303.png','South Town','01711001303',NULL),
 ('IC1401','Branch In-charge','Selim Reza','IMG_APPS/IC1401.png','North Town','01711001401',NULL),
 ('IC1402','Branch In-charge','Tania Islam','IMG_APPS/IC1402.png','North Town','01711001402',NULL),
 ('IC1403','Branch In-charge','Habib Rahman','IMG_APPS/IC1403.png','North Town','01711001403',NULL),
 ('IC1404','Branch In-charge','Monir Hossain','IMG_APPS/IC1404.png','South Town','01711001404',NULL),
 ('IC1405','Branch In-charge','Laila Parvin','IMG_APPS/IC1405.png','South Town','01711001405',NULL),
 ('IC2101','Division In-charge','Anwar Hossain','IMG_APPS/IC2101.png','North Town','01721002101',NULL),
 ('IC2102','Division In-charge','Salma Khatun','IMG_APPS/IC2102.png','South Town','01721002102',NULL),
 ('IC2201','Service Center In-charge','Rafiq Islam','IMG_APPS/IC2201.png','North Town','01721002201',NULL),
 ('IC2202','Service Center In-charge','Moushumi Das','IMG_APPS/IC2202.png','South Town','01721002202',NULL),
 ('IC2301','Zone In-charge','Imran Kabir','IMG_APPS/IC2301.png','North Town','01721002301',NULL),
 ('IC2302','Zone In-charge','Sharmin Akter','IMG_APPS/IC2302.png','South Town','01721002302',NULL),
 ('IC2401','Branch In-charge','Tarek Aziz','IMG_APPS/IC2401.png','North Town','01721002401',NULL),
 ('IC2402','Branch In-charge','Nusrat Jahan','IMG_APPS/IC2402.png','North Town','01721002402',NULL),
 ('IC2403','Branch In-charge','Babul Mia','IMG_APPS/IC2403.png','South Town','01721002403',NULL),
 ('IC2404','Branch In-charge','Ruma Akter','IMG_APPS/IC2404.png','South Town','01721002404',NULL),
 ('3010001','FA','Rashed Karim','IMG_APPS/3010001.png','North Town','01710000001','1401'),
 ('4010002','FA','Sadia Rahman','IMG_APPS/4010002.png','North Town','01710000002','1402'),
 ('5010003','UM','Mizanur Rahman','IMG_APPS/5010003.png','North Town','01710000003','1403'),
 ('6010004','BM','Farzana Haque','IMG_APPS/6010004.png','South Town','01710000004','1404'),
 ('7010005','FA','Shahidul Islam','IMG_APPS/7010005.png','South Town','01710000005','1405'),
 ('8010006','DC','Rubina Yasmin','IMG_APPS/8010006.png','North Town','01710000006','1401'),
 ('9010007','RC','Aminul Haque','IMG_APPS/9010007.png','South Town','01710000007','1404'),
 ('2500001','FA','Kawsar Ahmed','IMG_APPS/2500001.png','North Town','01720000001','2401'),
 ('2500002','UM','Mitu Sarkar','IMG_APPS/2500002.png','North Town','01720000002','2402'),
 ('2500003','FA','Jahid Hasan','IMG_APPS/2500003.png','South Town','01720000003','2403'),
 ('2500004','BM','Popy Rani','IMG_APPS/2500004.png','South Town','01720000004','2404'),
 ('EX1001','EXEC','Habibur Rahman','IMG_APPS/EX1001.png','Head Office','01730001001',NULL),
 ('EX1002','EXEC','Sultana Razia','IMG_APPS/EX1002.png','Head Office','01730001002',NULL),
 ('TM1001','TMGT','Mostafa Kamal','IMG_APPS/TM1001.png','Head Office',NULL,NULL);

INSERT INTO account VALUES
 ('FA','3010001','Rashed Karim','01710000001','fa.agent@example.com','agent1234','A'),
 ('FA','2500001','Kawsar Ahmed','01720000001','sb.agent@example.com','sbagent1234','A'),
 ('ZONE_ID','1301','Faruk Ahmed','01711001301','zone.ekok@example.com','zone1234','A'),
 ('ZONE_ID_SB','2301','Imran Kabir','01721002301','zone.sb@example.com','zonesb1234','A'),
 ('DIV_CODE','1101','Mahbub Alam','01711001101','div.ekok@example.com','divcode1234','A'),
 ('EXEC','EX1001','Habibur Rahman','01730001001','exec@example.com','exec1234','A'),
 ('FA','4010002','Sadia Rahman','01710000002','withdrawn@example.com','withdrawn1','W');

-- first-year and renewal premium collected per agent and month
INSERT INTO business VALUES
 (201803,'3010001',7000.00,12000.00),(201906,'3010001',9500.25,21000.00),(202001,'3010001',12500.40,30250.60),(202002,'3010001',8000.00,15000.50),
 (201803,'4010002',3000.00,4000.00),(201906,'4010002',5200.00,8000.40),(202001,'4010002',6000.60,11000.00),(202002,'4010002',4500.00,9000.00),
 (201803,'5010003',6000.00,10000.00),(201906,'5010003',9000.00,14000.00),(202001,'5010003',15000.00,25000.00),(202002,'5010003',11000.00,18000.00),
 (201803,'6010004',11000.00,20000.00),(201906,'6010004',14500.75,26000.00),(202001,'6010004',20000.50,40000.00),(202002,'6010004',16000.00,31000.25),
 (201803,'7010005',2500.00,3500.00),(201906,'7010005',3100.00,4200.00),(202001,'7010005',4000.00,5600.00),(202002,'7010005',3800.00,5100.00),
 (201803,'8010006',4000.00,7000.00),(201906,'8010006',5500.00,9100.00),(202001,'8010006',7200.30,12500.00),(202002,'8010006',6100.00,10200.00),
 (201803,'9010007',8000.00,16000.00),(201906,'9010007',9900.00,19500.00),(202001,'9010007',13000.00,27000.70),(202002,'9010007',12000.00,24000.00),
 (201803,'2500001',1500.00,2500.00),(201906,'2500001',2200.00,3100.00),(202001,'2500001',3000.00,5000.00),(202002,'2500001',2600.00,4400.00),
 (201803,'2500002',1200.00,1800.00),(201906,'2500002',1700.00,2600.00),(202001,'2500002',2400.50,3600.00),(202002,'2500002',2100.00,3300.00),
 (201803,'2500003',900.00,1500.00),(201906,'2500003',1300.00,2000.00),(202001,'2500003',1800.00,2900.00),(202002,'2500003',1650.00,2700.00),
 (201803,'2500004',2000.00,3000.00),(201906,'2500004',2800.00,4100.00),(202001,'2500004',3500.00,6200.40),(202002,'2500004',3100.00,5600.00);

INSERT INTO policy VALUES
 ('1000000101','3010001','Abdur Rahim',200000,5250.50,1,'2018-01-15','2033-01-15','2020-01-15',1,'01911000101'),
 ('1000000102','3010001','Nazma Begum',100000,1500.00,3,'2020-01-20','2040-01-20','2020-04-20',1,'01911000102'),
 ('1000000103','3010001','Kabir Hossain',50000,800.00,5,'2019-03-10','2029-03-10','2020-01-10',8,'01911000103'),
 ('1000000104','4010002','Rupa Chowdhury',150000,4100.00,2,'2019-06-05','2034-06-05','2020-06-05',1,'01911000104'),
 ('1000000105','5010003','Delwar Hossain',300000,9800.00,1,'2020-01-08','2040-01-08','2021-01-08',1,'01911000105'),
 ('1000000106','6010004','Hasina Akter',120000,3300.00,1,'2018-07-01','2033-07-01','2020-01-01',8,'01911-000106, 01811-000106'),
 ('1000000107','7010005','Mofizul Islam',80000,62000.00,4,'2018-02-11','2028-02-11','2018-02-11',5,'01911000107'),
 ('1000000108','8010006','Shapla Rani',60000,520.00,5,'2019-11-25','2029-11-25','2020-02-25',1,'01911000108'),
 ('1000000109','9010007','Tariq Anwar',250000,7000.00,1,'2020-02-14','2040-02-14','2021-02-14',1,'01911000109'),
 ('1000000110','3010001','Momena Khatun',100000,6400.00,1,'2018-03-02','2028-03-02','2019-03-02',12,'01911000110'),
 ('2000000201','2500001','Jasim Uddin',24000,200.00,5,'2020-01-05','2030-01-05','2020-02-05',1,'01911000201'),
 ('2000000202','2500001','Parvin Sultana',36000,300.00,5,'2019-01-12','2029-01-12','2020-01-12',1,'01911000202'),
 ('2000000203','2500002','Alamgir Kabir',12000,100.00,5,'2018-09-09','2023-09-09','2020-01-09',8,'01911000203'),
 ('2000000204','2500003','Shahnaz Parvin',48000,4800.00,1,'2020-01-22','2030-01-22','2021-01-22',1,'01911000204'),
 ('2000000205','2500004','Rezaul Karim',30000,750.00,3,'2018-05-30','2028-05-30','2019-12-30',8,'01911000205');

INSERT INTO payment VALUES
 ('1000000101',1,'PR-18-000101','2018-01-15',5250.50),('1000000101',2,'PR-19-000101','2019-01-15',5250.50),
 ('1000000102',1,'PR-20-000102','2020-01-20',1500.00),
 ('1000000103',1,'PR-19-000103','2019-03-10',800.00),('1000000103',2,'PR-19-000203','2019-04-10',800.00),
 ('1000000103',3,'PR-19-000303','2019-05-10',800.00),
 ('1000000106',1,'PR-18-000106','2018-07-01',3300.00),
 ('1000000107',1,'PR-18-000107','2018-02-11',62000.00),
 ('2000000201',1,'PR-20-000201','2020-01-05',200.00),
 ('2000000202',1,'PR-19-000202','2019-01-12',300.00),('2000000202',2,'PR-19-000212','2019-02-12',300.00);

-- DCS per branch; pending when the pay slip amount is short of the DCS amount
INSERT INTO dcs VALUES
 ('D1401-1906-1','1401',201906,10000.00,10000.00),('D1401-2001-1','1401',202001,15000.00,12000.00),('D1401-2001-2','1401',202001,8000.00,8000.00),
 ('D1402-1906-1','1402',201906,6000.00,6000.00),('D1402-2001-1','1402',202001,9000.50,7000.00),('D1402-2001-2','1402',202001,4000.00,4000.00),
 ('D1403-1906-1','1403',201906,7000.00,7000.00),('D1403-2001-1','1403',202001,11000.00,9500.00),('D1403-2001-2','1403',202001,5000.00,5000.00),
 ('D1404-1803-1','1404',201803,5000.00,4000.00),('D1404-2001-1','1404',202001,20000.00,16000.00),('D1404-2001-2','1404',202001,12000.00,12000.00),
 ('D1405-1906-1','1405',201906,3000.00,3000.00),('D1405-2001-1','1405',202001,4500.00,4500.00),('D1405-2002-1','1405',202002,5200.00,2000.00),
 ('D2401-1906-1','2401',201906,2500.00,2500.00),('D2401-2001-1','2401',202001,4000.00,3000.00),('D2401-2001-2','2401',202001,2000.00,2000.00),
 ('D2402-1906-1','2402',201906,1800.00,1800.00),('D2402-2001-1','2402',202001,3600.00,2600.00),('D2402-2001-2','2402',202001,1500.00,1500.00),
 ('D2403-1906-1','2403',201906,1200.00,1200.00),('D2403-2001-1','2403',202001,2900.00,2900.00),('D2403-2002-1','2403',202002,2700.00,1700.00),
 ('D2404-1803-1','2404',201803,2000.00,1500.00),('D2404-2001-1','2404',202001,6200.00,5000.00),('D2404-2001-2','2404',202001,3500.00,3500.00);

INSERT INTO plan VALUES
 ('EN','01','EKOK','ICONS/plan01.png','Term Life Plan','From 50,000 to 50,00,000','Yearly, half-yearly, quarterly or monthly','10, 15 or 20 years','18 to 55 years','65 years','Yearly, half-yearly, quarterly, monthly','None: pure protection','None','Not available','Full sum assured','Premium is tax-rebatable','Accident rider','A low-cost plan that pays the full sum assured on death within the term.'),
 ('EN','02','EKOK','ICONS/plan02.png','Endowment Plan','From 20,000','Depends on age and term','12, 15, 20 or 25 years','18 to 50 years','70 years','Yearly, half-yearly, quarterly, single, monthly','Sum assured plus profit','Profit shared with policy holders','After 2 full years','Sum assured plus profit','Premium is tax-rebatable','Accident and health riders','Savings and protection together: the sum assured and profit are paid at maturity.'),
 ('EN','08','EKOK','ICONS/plan08.png','Child Education Plan','From 50,000','Depends on parent and child age','10, 15 or 18 years','Parent 20 to 50, child 0 to 12 years','Child up to 30 years','Yearly, half-yearly, quarterly','Education payments from the end of the term','Profit shared with policy holders','After 3 full years','Premiums waived, education payments continue','Premium is tax-rebatable',NULL,'Pays for a child''s studies, even if the parent dies during the term.'),
 ('EN','11','SB','ICONS/plan11.png','Monthly Savings Plan','From 12,000','From 100 a month','5 or 10 years','18 to 50 years','60 years','Monthly','Deposits plus profit','Profit added each year','After 1 full year','Sum assured plus deposits','Premium is tax-rebatable',NULL,'A small monthly deposit with life cover.'),
 ('EN','12','SB','ICONS/plan12.png','Pension Savings Plan','From 60,000','From 500 a month','10 or 15 years','25 to 50 years','65 years','Monthly, quarterly','Monthly pension for 10 years','Profit added each year','After 3 full years','Sum assured plus deposits','Premium is tax-rebatable',NULL,'Saves for a monthly pension after the term.'),
 ('EN','21','GROUP','ICONS/plan21.png','Group Term Plan',NULL,NULL,NULL,'18 to 60 years',NULL,'Yearly',NULL,NULL,NULL,'Cover agreed with the employer',NULL,NULL,'Life cover for the staff of an organisation, on one policy.'),
 ('BN','01','EKOK','ICONS/plan01.png','মেয়াদি জীবন বীমা','৫০,০০০ থেকে ৫০,০০,০০০ টাকা','বার্ষিক, ষাণ্মাসিক, ত্রৈমাসিক বা মাসিক','১০, ১৫ বা ২০ বছর','১৮ থেকে ৫৫ বছর','৬৫ বছর','বার্ষিক, ষাণ্মাসিক, ত্রৈমাসিক, মাসিক','নেই','নেই','প্রযোজ্য নয়','পূর্ণ বীমা অঙ্ক','কর রেয়াত পাওয়া যায়','দুর্ঘটনা রাইডার','মেয়াদের মধ্যে মৃত্যুতে পূর্ণ বীমা অঙ্ক দেওয়া হয়।'),
 ('BN','02','EKOK','ICONS/plan02.png','এনডাওমেন্ট বীমা','২০,০০০ টাকা থেকে','বয়স ও মেয়াদ অনুযায়ী','১২, ১৫, ২০ বা ২৫ বছর','১৮ থেকে ৫০ বছর','৭০ বছর','বার্ষিক, ষাণ্মাসিক, ত্রৈমাসিক, এককালীন, মাসিক','বীমা অঙ্ক ও মুনাফা','মুনাফায় অংশীদারিত্ব','পূর্ণ ২ বছর পর','বীমা অঙ্ক ও মুনাফা','কর রেয়াত পাওয়া যায়','দুর্ঘটনা ও স্বাস্থ্য রাইডার','সঞ্চয় ও বীমা একসাথে।'),
 ('BN','08','EKOK','ICONS/plan08.png','শিশু শিক্ষা বীমা','৫০,০০০ টাকা থেকে','মাতা/পিতা ও শিশুর বয়স অনুযায়ী','১০, ১৫ বা ১৮ বছর','মাতা/পিতা ২০-৫০, শিশু ০-১২ বছর','শিশুর ৩০ বছর পর্যন্ত','বার্ষিক, ষাণ্মাসিক, ত্রৈমাসিক','মেয়াদ শেষে শিক্ষা ভাতা','মুনাফায় অংশীদারিত্ব','পূর্ণ ৩ বছর পর','প্রিমিয়াম মওকুফ, শিক্ষা ভাতা চলবে','কর রেয়াত পাওয়া যায়',NULL,'শিশুর পড়াশোনার খরচের জন্য।'),
 ('BN','11','SB','ICONS/plan11.png','মাসিক সঞ্চয় বীমা','১২,০০০ টাকা থেকে','মাসে ১০০ টাকা থেকে','৫ বা ১০ বছর','১৮ থেকে ৫০ বছর','৬০ বছর','মাসিক','জমা ও মুনাফা','প্রতি বছর মুনাফা যোগ হয়','পূর্ণ ১ বছর পর','বীমা অঙ্ক ও জমা','কর রেয়াত পাওয়া যায়',NULL,'ছোট মাসিক জমার সাথে জীবন বীমা।'),
 ('BN','12','SB','ICONS/plan12.png','পেনশন সঞ্চয় বীমা','৬০,০০০ টাকা থেকে','মাসে ৫০০ টাকা থেকে','১০ বা ১৫ বছর','২৫ থেকে ৫০ বছর','৬৫ বছর','মাসিক, ত্রৈমাসিক','১০ বছর মাসিক পেনশন','প্রতি বছর মুনাফা যোগ হয়','পূর্ণ ৩ বছর পর','বীমা অঙ্ক ও জমা','কর রেয়াত পাওয়া যায়',NULL,'মেয়াদ শেষে মাসিক পেনশনের জন্য সঞ্চয়।'),
 ('BN','21','GROUP','ICONS/plan21.png','গ্রুপ মেয়াদি বীমা',NULL,NULL,NULL,'১৮ থেকে ৬০ বছর',NULL,'বার্ষিক',NULL,NULL,NULL,'নিয়োগকর্তার সাথে চুক্তি অনুযায়ী',NULL,NULL,'একটি পলিসিতে প্রতিষ্ঠানের সকল কর্মীর জীবন বীমা।');

INSERT INTO calc_plan VALUES
 ('01','Term Life Plan (01)',NULL,NULL),('02','Endowment Plan (02)',NULL,NULL),
 ('08','Child Education Plan (08)',0,12),('11','Monthly Savings Plan (11)',NULL,NULL);
INSERT INTO calc_term VALUES
 ('01',10),('01',15),('01',20),('02',12),('02',15),('02',20),('02',25),('08',10),('08',15),('08',18),('11',5),('11',10);
INSERT INTO calc_mode VALUES
 ('01',1,'Yearly',1.0),('01',2,'Half-yearly',0.51),('01',3,'Quarterly',0.26),('01',5,'Monthly',0.09),
 ('02',1,'Yearly',1.0),('02',2,'Half-yearly',0.51),('02',3,'Quarterly',0.26),('02',4,'Single',10.0),('02',5,'Monthly',0.09),
 ('08',1,'Yearly',1.0),('08',2,'Half-yearly',0.51),('08',3,'Quarterly',0.26),
 ('11',5,'Monthly',0.085);
INSERT INTO calc_rate VALUES
 ('01',10,18,30,4.5),('01',10,31,45,6.0),('01',10,46,55,9.5),
 ('01',15,18,30,4.2),('01',15,31,45,5.8),('01',15,46,50,9.0),
 ('01',20,18,30,4.0),('01',20,31,45,5.5),
 ('02',12,18,35,80.0),('02',12,36,50,84.0),('02',15,18,35,62.5),('02',15,36,50,66.0),
 ('02',20,18,35,45.0),('02',20,36,50,49.0),('02',25,18,35,36.0),('02',25,36,45,41.0),
 ('08',10,20,35,95.0),('08',10,36,50,99.0),('08',15,20,35,63.0),('08',15,36,50,67.0),
 ('08',18,20,35,52.0),('08',18,36,45,56.0),
 ('11',5,18,50,200.0),('11',10,18,50,95.0);

INSERT INTO hospital VALUES
 ('Central General Hospital','12 Hospital Road\nNorth Town','02-9000001','01711000111','info@central-hospital.example','Dr. Anisur Rahman\nAdministrator','250','Private','10% on bed charge\n5% on tests','12/03/1998','Enlisted'),
 ('Lakeview Medical College Hospital','1 Lake Road, North Town','02-9000002','+880-1711-000222','contact@lakeview-hospital.example','Ms. Farida Yasmin, Front Desk','600','Government','5% on tests','01/07/1985','Enlisted'),
 ('Harbour Clinic','9 Harbour Street, South Town','031-700003','01711-000333, 01811-000333','harbour.clinic@example.com','Mr. Rakib Hasan','60','Private','15% on consultation','20/10/2010','Enlisted'),
 ('Riverside Eye Hospital','44 River Road\nSouth Town','031-700004','01711000444','eye@riverside.example','Dr. Shamima Nasrin','80','Private','10% on surgery','05/05/2005','Pending');

INSERT INTO popup VALUES
 ('notice_2019.png','Offices are closed on public holidays.',0),
 ('notice.png','Premiums can now be paid at every branch until 8 pm, Saturday to Thursday.',1);

INSERT INTO message VALUES
 ('SMS1001','ZONE_ID','1301','2020-02-03','Zone business, January 2020','Keep it up: the zone is ahead of its target.'),
 ('SMS1002','ZONE_ID','1301','2020-01-04','Zone business, December 2019','Renewals need attention this month.'),
 ('SMS1003','FA','3010001','2020-02-03','Your business, January 2020','Thank you for your work.'),
 ('SMS1004','ZONE_ID_SB','2301','2020-02-04','SB zone business, January 2020','Two branches reached their target.'),
 ('SMS1005','EXEC','EX1001','2020-02-05','Division business, January 2020','Figures in thousands.');
INSERT INTO message_row VALUES
 ('SMS1001',1,'Market Road Branch','19.7','112%','42.8','96%','62.5','101%'),
 ('SMS1001',2,'Station Road Branch','6.0','75%','11.0','88%','17.0','83%'),
 ('SMS1002',1,'Market Road Branch','15.2','98%','36.0','90%','51.2','92%'),
 ('SMS1002',2,'Station Road Branch','5.1','70%','9.4','81%','14.5','77%'),
 ('SMS1003',1,'Rashed Karim','12.5','125%','30.3','101%','42.8','107%'),
 ('SMS1004',1,'Park Street SB Branch','3.0','100%','5.0','104%','8.0','102%'),
 ('SMS1004',2,'Garden SB Branch','2.4','96%','3.6','90%','6.0','92%'),
 ('SMS1005',1,'North Division','50.9','104%','104.4','99%','155.3','101%'),
 ('SMS1005',2,'South Division','37.0','93%','72.6','97%','109.6','96%');
