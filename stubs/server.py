#!/usr/bin/env python3
"""Stand-in for the app's web server.

Answers every call the app makes from the data in stubs/data.sql, loaded into an in-memory
SQLite database at start. Listens on the host and port of the `url` string in
src/main/res/values/strings.xml. Standard library only.

    python3 stubs/server.py        (runs until killed; STUB_LOG=1 logs requests to stderr)
"""
import json
import math
import os
import re
import signal
import sqlite3
import sys
import threading
import xml.etree.ElementTree as ET
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote, unquote_to_bytes, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
STRINGS = os.path.join(HERE, '..', 'src', 'main', 'res', 'values', 'strings.xml')
DATA = os.path.join(HERE, 'data.sql')
PLACEHOLDER = os.path.join(HERE, 'placeholder.png')

AGENT_TYPES = {'FA', 'UM', 'BM', 'BC', 'DC', 'RC', 'DIVC'}
ALL_TYPES = {'EXEC', 'TMGT'}
# office-level types (and the bare level numbers the DCS screens send) -> level
LEVEL = {'BRANCH_ID': 1, 'BRANCH_ID_SB': 1, 'ZONE_ID': 2, 'ZONE_ID_SB': 2, 'SCCODE': 3,
         'SC_CODE': 3, 'DIV_CODE': 4, 'DIV_ID': 4, '1': 1, '2': 2, '3': 3, '4': 4}
SB_TYPES = {'BRANCH_ID_SB', 'ZONE_ID_SB', 'SC_CODE', 'DIV_ID'}
LEVEL_COL = {1: 't.br', 2: 't.zn', 3: 't.sc', 4: 't.dv'}   # fixed column names, never input
IMAGE_EXT = ('.png', '.jpg', '.jpeg', '.gif', '.bmp', '.webp')
IMAGE_DIRS = ('icons', 'popup', 'img_apps')
EMAIL_RE = re.compile(r'^[^@\s]+@[^@\s]+\.[^@\s]+$')
MOBILE_RE = re.compile(r'^\+?\d{10,15}$')


def server_address():
    """Host and port from the app's `url` string, so the address is written only there."""
    for s in ET.parse(STRINGS).getroot().iter('string'):
        if s.get('name') == 'url':
            u = urlsplit((s.text or '').strip())
            return u.hostname, u.port or 80, u.geturl()
    raise SystemExit('no url string in ' + STRINGS)


class Db:
    def __init__(self):
        self.conn = sqlite3.connect(':memory:', check_same_thread=False)
        self.conn.row_factory = sqlite3.Row
        with open(DATA, encoding='utf-8') as f:
            self.conn.executescript(f.read())
        self.lock = threading.Lock()

    def rows(self, sql, args=()):
        with self.lock:
            return [dict(r) for r in self.conn.execute(sql, args).fetchall()]

    def one(self, sql, args=()):
        r = self.rows(sql, args)
        return r[0] if r else None

    def run(self, sql, args=()):
        with self.lock:
            self.conn.execute(sql, args)
            self.conn.commit()


DB = None
CALLS = {}


def call(*names):
    def register(fn):
        for n in names:
            CALLS[n] = fn
        return fn
    return register


# ---- helpers ----------------------------------------------------------------------------------

def arg(p, name):
    return (p.get(name) or '').strip()


def num(text):
    """A number from text; '+8', ' 8' and '8' all give 8. None when it is not a number."""
    try:
        v = float((text or '').strip().lstrip('+').strip())
    except ValueError:
        return None
    return v if math.isfinite(v) else None


def money(v):
    return '%.2f' % (v or 0)


def whole(v):
    return str(int(math.floor((v or 0) + 0.5)))


def dmy(iso):
    """yyyy-mm-dd -> dd/mm/yyyy."""
    if not iso:
        return ''
    y, m, d = iso.split('-')
    return '%s/%s/%s' % (d, m, y)


def month_range(p):
    """(from, to) as yyyyMM ints, both ends inclusive; None when missing, malformed or backwards."""
    f, t = arg(p, 'from'), arg(p, 'to')
    if not (re.fullmatch(r'\d{6}', f) and re.fullmatch(r'\d{6}', t)) or f > t:
        return None
    return int(f), int(t)


def project(name):
    return 'SB' if name.startswith('sb_') or name.endswith('_sb.php') else 'EKOK'


def scope(typ, code):
    """SQL condition (over employee e and tree t) for an agent or office type and code."""
    if typ in AGENT_TYPES:
        return 'e.code = ?', [code]
    if typ in ALL_TYPES:
        return '1', []
    level = LEVEL.get(typ)
    if level is None:
        return '0', []
    if code == '':
        return '1', []
    return LEVEL_COL[level] + ' = ?', [code]


def office_level(prj, typ, code, default):
    """Level given by the type, else the level of the office with that code, else default."""
    if typ in LEVEL:
        return LEVEL[typ]
    o = DB.one('SELECT off_type FROM office WHERE prj = ? AND off_code = ?', (prj, code))
    return o['off_type'] if o else default


def office_prj(p):
    return 'SB' if arg(p, 'office_type').upper() == 'SB' else 'EKOK'


# ---- visitors, logins, registration -----------------------------------------------------------

@call('user_info.php')
def user_info(p, name, method):
    if method == 'GET' and not p:      # read-back for tests: the visitors stored so far
        return {'user_info': [{'USERNAME': r['username'], 'MOBILE': r['mobile'], 'EMAIL': r['email']}
                              for r in DB.rows('SELECT * FROM visitor')]}
    user, mobile, email = arg(p, 'USERNAME'), arg(p, 'MOBILE'), arg(p, 'EMAIL')
    if not user or not mobile:
        return 'failed'
    DB.run('INSERT INTO visitor VALUES (?, ?, ?)', (user, mobile, email))
    return 'success'


def find_account(login):
    return DB.one('SELECT * FROM account WHERE email = ? OR emp_mobile = ? ORDER BY status',
                  (login, login))


@call('emp_login_new.php')
def emp_login(p, name, method):
    login, pwd = arg(p, 'EMAIL'), p.get('PWD') or ''
    if login == '':
        code = 'E'
    elif pwd.strip() == '':
        code = 'N'
    elif not (EMAIL_RE.match(login) or MOBILE_RE.match(login)):
        code = 'U'
    else:
        acc = find_account(login)
        if acc is None:
            code = 'I'
        elif acc['status'] == 'W':
            code = 'S'
        elif acc['pwd'] != pwd.strip():
            code = 'P'
        else:
            code = 'V'
    return {'LOGINS': code}


@call('reg_info_read.php')
def reg_info(p, name, method):
    rows = DB.rows("SELECT * FROM account WHERE (email = ? OR emp_mobile = ?) AND pwd = ? "
                   "AND status = 'A'", (arg(p, 'EMAIL'), arg(p, 'EMAIL'), arg(p, 'PWD')))
    return {'reg_info': [{'EMP_TYPE': r['emp_type'], 'EMP_CODE': r['emp_code'], 'EMP_NAME': r['emp_name'],
                          'EMP_MOBILE': r['emp_mobile'], 'EMAIL': r['email']} for r in rows]}


@call('forgot_password.php')
def forgot_password(p, name, method):
    login = arg(p, 'EMAIL')
    return '1' if login and find_account(login) else '0'


@call('emp_type_read.php')
def emp_type(p, name, method):
    return {'emp_shot_name': [{'EMP_TYPE': r['emp_type'], 'SHORT_NAME': r['short_name']}
                              for r in DB.rows('SELECT * FROM emp_type ORDER BY sl')]}


def emp_info(rows):
    return {'emp_info': [{'CODE': r['code'], 'NAME': r['name'], 'DESIG': r['desig'], 'PICT': r['pict'],
                          'P_ADD': r['p_add'], 'MOB_NO': r['mob_no']} for r in rows]}


def incharge(prj, level, code):
    return DB.rows('SELECT e.* FROM office o JOIN employee e ON e.code = o.incharge '
                   'WHERE o.prj = ? AND o.off_type = ? AND o.off_code = ?', (prj, level, code))


@call('emp_office_all_ekok_sb_read.php', 'emp_office_all_ekok_sb_read_sb.php')
def emp_office(p, name, method):
    level = LEVEL.get(arg(p, 'DESIG'))
    return emp_info(incharge(project(name), level, arg(p, 'CODE')) if level else [])


@call('emp_reg_info_read.php')
def emp_reg_info(p, name, method):
    code, desig = arg(p, 'CODE'), arg(p, 'DESIG')
    if desig in LEVEL and not desig.isdigit():
        return emp_info(incharge('SB' if desig in SB_TYPES else 'EKOK', LEVEL[desig], code))
    return emp_info(DB.rows('SELECT * FROM employee WHERE code = ? AND desig = ?', (code, desig)))


@call('emp_reg_ins.php')
def emp_reg_ins(p, name, method):
    f = {k: arg(p, k) for k in ('EMP_TYPE', 'EMP_CODE', 'EMP_NAME', 'EMP_MOBILE', 'EMAIL', 'PWD')}
    if DB.one('SELECT 1 FROM account WHERE emp_code = ? OR lower(email) = lower(?)',
              (f['EMP_CODE'], f['EMAIL'])):
        return {'success': '3'}
    DB.run("INSERT INTO account VALUES (?, ?, ?, ?, ?, ?, 'A')",
           (f['EMP_TYPE'], f['EMP_CODE'], f['EMP_NAME'], f['EMP_MOBILE'], f['EMAIL'], f['PWD']))
    return {'success': '1'}


# ---- offices, hospitals, products, popup ------------------------------------------------------

OFFICE_FIELDS = ('PRJ', 'OFF_TYPE', 'OFF_CODE', 'OFF_NAME', 'AGENCY_CODE', 'ZONE_CODE', 'SC_CODE',
                 'DIV_CODE', 'MOTHER_OFFICE', 'VIRTUAL', 'ADDRESS', 'MOB', 'MODEL')


@call('office_info.php')
def office_info(p, name, method):
    rows = DB.rows('SELECT o.*, e.name AS in_name, e.pict FROM office o '
                   'LEFT JOIN employee e ON e.code = o.incharge '
                   'WHERE o.prj = ? AND o.off_type = ? ORDER BY o.off_name',
                   (arg(p, 'PRJ').upper(), arg(p, 'OFF_TYPE')))
    out = []
    for r in rows:
        d = {k: '' if r[k.lower()] is None else str(r[k.lower()]) for k in OFFICE_FIELDS}
        d['INCH_IMG_PATH'] = r['pict'] or ''
        d['IN_NAME'] = r['in_name'] or ''
        out.append(d)
    return {'office_info': out}


@call('network_hospitality.php')
def hospitals(p, name, method):
    rows = DB.rows('SELECT * FROM hospital ORDER BY hosp_name')
    return {'network_hospitality': [{k.upper(): v for k, v in r.items()} for r in rows]}


PLAN_FIELDS = ('PLAN_ID', 'PTYPE', 'ICONS', 'TITLE', 'SUM_ASSURED', 'PREMIUM', 'TERM', 'AGE_AT_COMM',
               'AGE_AT_MATURITY', 'MODE_OF_PAYMENT', 'MATURITY_BEN', 'INVESTMENT', 'SURRENDER',
               'DEATH_BEN', 'INCOME_TAX', 'RIDER_COVER', 'DETAILS')


@call('products_read.php', 'products_read_bangla.php')
def products(p, name, method):
    sql, args = 'SELECT * FROM plan WHERE lang = ?', ['BN' if 'bangla' in name else 'EN']
    if arg(p, 'PTYPE'):
        sql += ' AND ptype = ?'
        args.append(arg(p, 'PTYPE').upper())
    rows = DB.rows(sql + ' ORDER BY plan_id', args)
    return {'polinfo': [{k: r[k.lower()] for k in PLAN_FIELDS} for r in rows]}   # missing -> null


@call('popup_read.php')
def popup(p, name, method):
    rows = DB.rows('SELECT * FROM popup WHERE active = 1 ORDER BY rowid DESC LIMIT 1')
    return {'popup': [{'IMAGEID': r['imageid'], 'DETAILS': r['details']} for r in rows]}


# ---- premium calculator -----------------------------------------------------------------------

@call('calc_plan_read.php')
def calc_plans(p, name, method):
    return {'plans': [{'PLAN': r['plan'], 'CODE': r['code']}
                      for r in DB.rows('SELECT * FROM calc_plan ORDER BY code')]}


@call('team_of_policy.php')
def calc_terms(p, name, method):
    rows = DB.rows('SELECT term FROM calc_term WHERE code = ? ORDER BY term', (arg(p, 'CODE'),))
    return {'terms_policy': [{'TERM': str(r['term'])} for r in rows]}


@call('mode_of_payment.php')
def calc_modes(p, name, method):
    rows = DB.rows('SELECT * FROM calc_mode WHERE code = ? ORDER BY instmode', (arg(p, 'CODE'),))
    return {'mode_payment': [{'payment': r['payment'], 'INSTMODE': str(r['instmode'])} for r in rows]}


def premium(p):
    code = arg(p, 'V_TABLE_ID')
    plan = DB.one('SELECT * FROM calc_plan WHERE code = ?', (code,))
    term, mode, age = num(p.get('V_TERM')), num(p.get('V_INSTMODE')), num(p.get('V_AGE'))
    child, sumass = num(p.get('V_C_AGE')), num(p.get('V_SUMASS'))
    if plan is None or None in (term, mode, age, sumass) or sumass <= 0:
        return None
    if plan['child_min'] is not None and (child is None or not
                                          plan['child_min'] <= child <= plan['child_max']):
        return None
    if not DB.one('SELECT 1 FROM calc_term WHERE code = ? AND term = ?', (code, term)):
        return None
    m = DB.one('SELECT factor FROM calc_mode WHERE code = ? AND instmode = ?', (code, mode))
    r = DB.one('SELECT rate FROM calc_rate WHERE code = ? AND term = ? AND ? BETWEEN age_from AND age_to',
               (code, term, age))
    if m is None or r is None:
        return None
    return whole(sumass / 1000.0 * r['rate'] * m['factor'])


@call('premium_calcutator.php')
def premium_calculator(p, name, method):
    return {'calc': {'0': premium(p)}}


# ---- business ---------------------------------------------------------------------------------

BUSINESS_FROM = ('FROM business b JOIN employee e ON e.code = b.agent JOIN tree t ON t.br = e.branch ')


@call('agent_data_read.php', 'agent_data_read_branch.php', 'sb_agent_data_read.php',
      'sb_agent_data_read_branch.php')
def agent_business(p, name, method):
    rng = month_range(p)
    if rng is None:
        return {'business_info': []}
    cond, args = scope(arg(p, 'type'), arg(p, 'code'))
    rows = DB.rows('SELECT t.zn, z.off_name AS zone, SUM(b.first_year) AS fy, SUM(b.renewal) AS rn '
                   + BUSINESS_FROM + 'JOIN office z ON z.prj = t.prj AND z.off_type = 2 AND z.off_code = t.zn '
                   'WHERE t.prj = ? AND b.ym BETWEEN ? AND ? AND ' + cond +
                   ' GROUP BY t.zn ORDER BY zone', [project(name), *rng, *args])
    return {'business_info': [{'ZONE': r['zone'], 'ZONE_id': r['zn'], 'TOTAL_1ST_YR': money(r['fy']),
                               'TOTAL_RENEWAL': money(r['rn']), 'FIRST_YEAR_RENEWAL': money(r['fy'] + r['rn'])}
                              for r in rows]}


@call('agent_business_office_ekok.php', 'agent_business_office_sb.php')
def office_business(p, name, method):
    rng = month_range(p)
    if rng is None or arg(p, 'type') in AGENT_TYPES:
        return {'business_info_office': []}
    cond, args = scope(arg(p, 'type') or 'ZONE_ID', arg(p, 'code'))
    rows = DB.rows('SELECT t.br, t.br_name, SUM(b.first_year) AS fy, SUM(b.renewal) AS rn '
                   + BUSINESS_FROM + 'WHERE t.prj = ? AND b.ym BETWEEN ? AND ? AND ' + cond +
                   ' GROUP BY t.br ORDER BY t.br_name', [project(name), *rng, *args])
    return {'business_info_office': [{'BRANCH': r['br_name'], 'BRANCH_ID': r['br'],
                                      'TOTAL_1ST_YR': money(r['fy']), 'TOTAL_RENEWAL': money(r['rn']),
                                      'FIRST_YEAR_RENEWAL': money(r['fy'] + r['rn'])} for r in rows]}


@call('ekok_sb_business.php')
def ekok_sb_business(p, name, method):
    rng = month_range(p)
    if rng is None:
        return {'business_info': []}
    rows = DB.rows('SELECT d.off_name AS div, t.prj, SUM(b.first_year) AS fy, SUM(b.renewal) AS rn '
                   + BUSINESS_FROM + 'JOIN office d ON d.prj = t.prj AND d.off_type = 4 AND d.off_code = t.dv '
                   'WHERE b.ym BETWEEN ? AND ? GROUP BY d.off_name, t.prj', rng)
    divs = {}   # EKOK and SB divisions of the same name make one row
    for r in rows:
        divs.setdefault(r['div'], {})[r['prj']] = (int(whole(r['fy'])), int(whole(r['rn'])))
    out = []
    for div in sorted(divs):
        e, s = divs[div].get('EKOK', (0, 0)), divs[div].get('SB', (0, 0))
        out.append({'OFF_NAME': div, 'EKOK_FYEAR': str(e[0]), 'EKOK_RENEWAL': str(e[1]),
                    'EKOK_TOTAL': str(e[0] + e[1]), 'SB_FYEAR': str(s[0]), 'SB_RENEWAL': str(s[1]),
                    'SB_TOTAL': str(s[0] + s[1])})
    return {'business_info': out}


# ---- policies ---------------------------------------------------------------------------------

POLICY_KIND = {  # call stem -> (answer key, date column, status condition)
    'policy_issue_information': ('policy_issue_information', 'riskdate', '1'),
    'policy_due_information': ('policy_due_information', 'nextprem', 'p.status = 1'),
    'policy_lapse_information': ('policy_lapse_information', 'nextprem', 'p.status = 8'),
}


@call(*[pre + stem + '.php' for stem in POLICY_KIND for pre in ('', 'sb_')])
def policy_list(p, name, method):
    key, col, status = POLICY_KIND[name[3:-4] if name.startswith('sb_') else name[:-4]]
    rng = month_range(p)
    if rng is None:
        return {key: []}
    cond, args = scope(arg(p, 'type'), arg(p, 'code'))
    rows = DB.rows('SELECT p.* FROM policy p JOIN employee e ON e.code = p.agent '
                   'JOIN tree t ON t.br = e.branch WHERE t.prj = ? AND ' + status +
                   " AND CAST(strftime('%Y%m', p." + col + ') AS INTEGER) BETWEEN ? AND ? AND ' + cond +
                   ' ORDER BY p.' + col + ', p.policy_no', [project(name), *rng, *args])
    return {key: [{'POLICY_NO': r['policy_no'], 'PROPOSER': r['proposer'], 'INSTPREM': money(r['instprem']),
                   'RISKDATE': dmy(r['riskdate']), 'NEXTPREM': dmy(r['nextprem']), 'MOBILE': r['mobile']}
                  for r in rows]}


@call('policy_statement.php')
def policy_statement(p, name, method):
    no = arg(p, 'POLICY_NO')
    rows = DB.rows('SELECT * FROM policy WHERE policy_no = ?', (no,))
    pays = DB.rows('SELECT * FROM payment WHERE policy_no = ? ORDER BY instalno', (no,)) if rows else []
    return {'statement': [{'POLICY_NO': r['policy_no'], 'PROPOSER': r['proposer'],
                           'SUM_INSURED': money(r['sum_insured']), 'INSTPREM': money(r['instprem']),
                           'INSTMODE': str(r['instmode']), 'RISKDATE': dmy(r['riskdate']),
                           'MATURITY': dmy(r['maturity']), 'NEXTPREM': dmy(r['nextprem']),
                           'STATUS': str(r['status'])} for r in rows],
            'payments': [{'INSTALNO': str(r['instalno']), 'PR_NO': r['pr_no'], 'PR_DATE': dmy(r['pr_date']),
                          'AMOUNT': money(r['amount'])} for r in pays]}


# ---- DCS --------------------------------------------------------------------------------------

def dcs_rows(p, name, group, default_level, level_arg):
    """DCS of the branches under an office, in range; only pending ones unless an _all call."""
    rng = month_range(p)
    if rng is None:
        return []
    prj, code = office_prj(p), arg(p, 'code')
    level = office_level(prj, arg(p, level_arg) if level_arg else '', code, default_level)
    sql = ('SELECT ' + group + ', SUM(d.dcs_amt) AS amt, SUM(d.pay_slip_amt) AS paid '
           'FROM dcs d JOIN tree t ON t.br = d.branch '
           'LEFT JOIN office z ON z.prj = t.prj AND z.off_type = 2 AND z.off_code = t.zn '
           'WHERE t.prj = ? AND d.ym BETWEEN ? AND ? AND ' + LEVEL_COL[level] + ' = ?')
    if '_all' not in name:
        sql += ' AND abs(d.dcs_amt - d.pay_slip_amt) > 0.005'
    rows = DB.rows(sql + ' GROUP BY 1 ORDER BY 2', [prj, *rng, code])
    for r in rows:
        r['amounts'] = {'DCS_AMT': money(r['amt']), 'PAY_SLIP_AMT': money(r['paid']),
                        'DIFFERNCE': money(r['amt'] - r['paid'])}
    return rows


@call('dcs_first_read.php', 'dcs_first_read_all.php')
def dcs_first(p, name, method):
    rows = dcs_rows(p, name, 't.zn AS zn, z.off_name AS zname', 2, 'type')
    return {'dcs_first': [dict(ZONE_CODE=r['zn'], ZONE_NAME=r['zname'], **r['amounts']) for r in rows]}


@call('dcs_second_read.php', 'dcs_second_read_all.php')
def dcs_second(p, name, method):
    rows = dcs_rows(p, name, 't.br AS br, t.br_name AS bname', 2, None)
    return {'dcs_second': [dict(ORG_CODE=r['br'], OFF_NAME=r['bname'], **r['amounts']) for r in rows]}


@call('dcs_number_read.php', 'dcs_number_read_all.php')
def dcs_number(p, name, method):
    rows = dcs_rows(p, name, 'd.dcs_no AS no, t.br_name AS bname', 1, None)
    return {'dcs_details': [dict(OFF_NAME=r['bname'], DCS_NO=r['no'], **r['amounts']) for r in rows]}


# ---- business messages ------------------------------------------------------------------------

@call('business_message.php')
def business_message(p, name, method):
    msgs = DB.rows('SELECT * FROM message WHERE emp_type = ? AND emp_code = ? ORDER BY indate DESC',
                   (arg(p, 'EMP_TYPE'), arg(p, 'EMP_CODE')))
    out = []
    for m in msgs:
        body = DB.rows('SELECT * FROM message_row WHERE sms_id = ? ORDER BY sl', (m['sms_id'],))
        out.append({'SMS_ID': m['sms_id'], 'INDATE': dmy(m['indate']), 'HEADER': m['header'],
                    'FOOTER': m['footer'],
                    'BODY': [{'SL': str(b['sl']), 'OFF_NAME': b['off_name'], 'FY_BUS': b['fy_bus'],
                              'FY_RATIO': b['fy_ratio'], 'REN_BUS': b['ren_bus'], 'REN_RATIO': b['ren_ratio'],
                              'TOTAL': b['total'], 'TOTAL_RATIO': b['total_ratio']} for b in body]})
    return {'business_message': out}


# ---- HTTP -------------------------------------------------------------------------------------

def text(raw):
    """Bytes as UTF-8, else Latin-1 (org.apache.http's form default)."""
    try:
        return raw.decode('utf-8')
    except UnicodeDecodeError:
        return raw.decode('latin-1')


def pct(s, plus_is_space):
    return text(unquote_to_bytes(s.replace('+', ' ') if plus_is_space else s))


def parse_pairs(text, plus_is_space):
    """Splits on '&' (so '&&' works), drops empty pieces; most of the app's values come unencoded."""
    out = {}
    for piece in text.split('&'):
        if piece:
            k, _, v = piece.partition('=')
            out[pct(k, plus_is_space).strip()] = pct(v, plus_is_space)
    return out


class Handler(BaseHTTPRequestHandler):
    server_version = 'StandIn/1'

    def parse_request(self):
        # values sent unencoded may hold spaces: rejoin the target before the usual parsing
        line = str(self.raw_requestline, 'iso-8859-1').rstrip('\r\n')
        words = line.split(' ')
        if len(words) > 3 and words[-1].startswith('HTTP/'):
            line = ' '.join([words[0], '%20'.join(words[1:-1]), words[-1]])
            self.raw_requestline = (line + '\r\n').encode('iso-8859-1')
        return super().parse_request()

    def do_GET(self):
        self.answer('GET')

    def do_POST(self):
        self.answer('POST')

    def answer(self, method):
        target, _, query = text(self.path.encode('latin-1')).partition('?')
        path = re.sub('/+', '/', unquote(target)).strip('/')
        # in a query the app sends, '+' is itself (V_C_AGE=+8 is read as a number either way)
        params = parse_pairs(query, plus_is_space=False)
        if method == 'POST':
            size = int(self.headers.get('Content-Length') or 0)
            body = text(self.rfile.read(size)) if size else ''
            params.update(parse_pairs(body.strip(), plus_is_space=True))   # form encoded
        name = path.rsplit('/', 1)[-1]
        if name in CALLS:
            try:
                result = CALLS[name](params, name, method)
            except Exception as e:   # keep serving; the app shows its error dialog
                print('stand-in error in %s: %r' % (name, e), file=sys.stderr)
                return self.send(500, 'application/json', b'{"error":"server error"}')
            if isinstance(result, str):
                return self.send(200, 'text/plain; charset=utf-8', result.encode('utf-8'))
            return self.send(200, 'application/json; charset=utf-8', json.dumps(result).encode('ascii'))
        first = path.split('/', 1)[0].lower()
        if name.lower().endswith(IMAGE_EXT) or (first in IMAGE_DIRS and '/' in path):
            with open(PLACEHOLDER, 'rb') as f:
                return self.send(200, 'image/png', f.read())
        self.send(404, 'application/json', b'{"error":"unknown call"}')

    def send(self, status, ctype, body):
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        if self.command != 'HEAD':
            self.wfile.write(body)

    def log_message(self, fmt, *args):
        if os.environ.get('STUB_LOG'):
            sys.stderr.write('stand-in: %s\n' % (fmt % args))


def main():
    global DB
    host, port, url = server_address()
    DB = Db()
    httpd = ThreadingHTTPServer((host, port), Handler)
    httpd.daemon_threads = True
    signal.signal(signal.SIGTERM, lambda *a: sys.exit(0))
    print('stand-in listening on ' + url, flush=True)
    try:
        httpd.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        httpd.server_close()


if __name__ == '__main__':
    main()
