#!/usr/bin/env python3
"""Stand-in for the video converter unit that the panel drives; not the unit's firmware.

It speaks what the panel's own code sends and reads (DataFetcher, JDviramp2, DvirampCom, NetCom,
DviRamp2Locator): commands framed as '>' + text + CR, replies starting with '<' and the command's
first three letters. It holds the unit's settings, so what the panel sets shows in the next STATUS.
It serves TCP (port 23 by default, on 127.0.0.1), discovery on UDP (5841: a datagram SOFF is
answered with hostname:release:serial) and, with --serial, a pseudo-terminal linked at that name
(for example /dev/ttyUSB7). It prints each command it receives, one a line.

    python3 stubs/unit_standin.py --serial /dev/ttyUSB7
"""
import argparse
import copy
import os
import pty
import re
import select
import signal
import socket
import socketserver
import sys
import threading
import tty

# WSR tokens: frames per second as the panel writes them, and the rate x100 the unit reports
RATES = {'23': 2398, '24': 2400, '25': 2500, '29': 2997, '30': 3000, '50': 5000, '59': 5994, '60': 6000}
SD = {'NTSC': 'SD-525', 'PAL': 'SD-625'}
MODES = ('PIX2PIX', 'SCALER', 'FILL&KEY', 'INDEP', '3D')
LINK = {'SL': 'Single Link', 'DL': 'Dual Link', 'DH': 'Dual Head'}
MONITOR = ('DEL', 'DELL U2410')


def factory():
    s = {
        'mode': 'PIX2PIX', 'link': 'Single Link', 'bits': 8, 'edid': 'HOLD',
        'prefA': (1920, 1080, 6000), 'prefB': (1920, 1080, 6000),
        'dviA': 'FB', 'dviB': 'COPY', 'res': '1920x1080_2997i',
        'A': {'fsync': 1, 'src': 'F', 'flick': 0, 'lut': 'LINEAR', 'tpg': 'OFF', 'offset': (0, 0),
              'win': (0, 0, 1920, 1080)},
        'genlock': 'F', 'mixer': 0, 'phase': 0, 'delay': 15,
        'aspect': 'SOURCE', 'cutoff': '4', 'bias': 50,
    }
    s['B'] = dict(s['A'])
    return s


class Unit:
    """The unit's settings, and the answer to each command."""

    def __init__(self, args):
        self.args = args
        self.lock = threading.Lock()
        self.s = factory()
        self.powerup = copy.deepcopy(self.s)

    # ---- what the unit reports -------------------------------------------------------------
    def sdi_size(self):
        res = self.s['res']
        if res in SD.values():
            return (720, 487) if res == 'SD-525' else (720, 576)
        w, h = res.split('_')[0].split('x')
        return int(w), int(h)

    def sdi_line(self, out):
        o = self.s[out]
        src = {'R': 'RLY', 'B': 'BLK', 'I': 'LOOP'}.get(o['src'], 'FB')
        return '%s %s %s,%s' % (self.s['res'], 'FSYNC' if o['fsync'] else 'MINDELAY', src,
                                'NOTPG' if o['tpg'] == 'OFF' else 'TPG')

    def status_lines(self):
        s = self.s
        ref = self.args.ref
        sdii = self.args.sdi_in
        genlock = {'F': 'FREERUN',
                   'L': 'LOCKED REF' if ref != 'No Signal' else 'UNLOCKED',
                   'I': 'LOCKED SDI' if sdii != 'No Signal' else 'UNLOCKED'}[s['genlock']]
        dvi = '1920x1080@6000'
        pref = lambda p: '%dx%d@%04d' % p
        win = lambda w: '%04d %04d %04d %04d' % w
        tpg = 'TPG' if s['A']['tpg'] != 'OFF' else 'NOTPG'
        return [
            ('VER RELEASE', self.args.release), ('VER HARD', '4.10'), ('VER SX35', '2.03'),
            ('VER 2VP2', '1.05'), ('S/N', self.args.serial_number),
            ('DVII1', dvi), ('DVII2', dvi if s['link'] == 'Dual Head' else 'OFF'),
            ('DVII MODE', s['link']), ('DVII BITS', str(s['bits'])),
            ('DVII1_SCAN', 'p'), ('DVII2_SCAN', 'p'),
            ('DVIOA', '1920x1080@6000p %s,%s' % ('BYPASS' if s['dviA'] == 'BYPASS' else 'FB', tpg)),
            ('DVIOB', '1920x1080@6000p %s,NOTPG' % ('BYPASS' if s['dviB'] == 'BYPASS' else 'COPY')),
            ('EDID MODE', s['edid']), ('EDID IN1', ','.join(MONITOR)), ('EDID IN2', ','.join(MONITOR)),
            ('EDID OUT1', ','.join(MONITOR)), ('EDID OUT2', 'No Monitor'),
            ('REF DETECTED', ref), ('REF FORMAT', s['res']),
            ('GENLOCK MODE', s['genlock']), ('GENLOCK STATUS', genlock),
            ('SDIA', self.sdi_line('A')), ('SDIB', self.sdi_line('B')),
            ('SDIA ANTI-FLICK', str(s['A']['flick'])), ('SDIB ANTI-FLICK', str(s['B']['flick'])),
            ('SDIA LUT', s['A']['lut']), ('SDIB LUT', s['B']['lut']),
            ('EXTRACT A', win(s['A']['win'])), ('EXTRACT B', win(s['B']['win'])),
            ('SDII OPTIONS', '%d %d %d' % (s['mixer'], s['phase'], s['delay'])),
            ('SDII FORMAT', sdii), ('DR2 MODE', s['mode']),
            ('DVIIA PREF', pref(s['prefA'])), ('DVIIB PREF', pref(s['prefB'])),
            ('DVIOA PREF', pref(s['prefA'])), ('DVIOB PREF', pref(s['prefB'])),
            ('OPTIONS', self.args.options), ('STAT', 'OK'),
            ('TPG SDIOA', s['A']['tpg']), ('TPG SDIOB', s['B']['tpg']),
            ('TPG DVIOA', 'OFF'), ('TPG DVIOB', 'OFF'),
            ('SDIOA_OFFSET', '%d %d' % s['A']['offset']), ('SDIOB_OFFSET', '%d %d' % s['B']['offset']),
            ('SCALER OPTIONS', '%s,%s,0,%d' % (s['aspect'], s['cutoff'], s['bias'])),
        ]

    def save_text(self):
        """The settings as the commands that set them again; LOAD applies such a text."""
        s = self.s
        cmds = ['WOS SDI FUNC ' + s['mode'], 'WIS DVI CON ' + {v: k for k, v in LINK.items()}[s['link']],
                'WIS:DVI,BIT=%d' % s['bits'], 'WMF EDID=' + s['edid'],
                'WDI 1 %04d %04d %04d' % s['prefA'], 'WDI 2 %04d %04d %04d' % s['prefB'],
                'WOS DVIA SRC ' + s['dviA'][0], 'WOS DVIB SRC ' + s['dviB'][0], 'WSR:' + self.wsr_token(),
                'WGT:X,' + s['genlock'], 'wis:sdii:mixer=%d' % s['mixer'], 'wis:sdii:phase=%d' % s['phase'],
                'wis:sdii:delay=%d' % s['delay'], 'WSC ASPECT ' + s['aspect'], 'WSC CUTOFF ' + s['cutoff'],
                'wsc:bias:%d' % s['bias']]
        for out in 'AB':
            o = s[out]
            cmds += ['WOS SDI%s SRC %s' % (out, o['src']), 'WMF:FSYNC:%s:%d' % (out, o['fsync']),
                     'WFL:%s:%d' % (out, o['flick']), 'WSL %s A %s' % (out, 'LIN' if o['lut'] == 'LINEAR' else '709'),
                     'WTP %s SDI%s' % (o['tpg'], out), 'WPW %s %04d %04d %04d %04d' % ((out,) + o['win']),
                     'WOS SDI%s OFFSET %04d %04d' % ((out,) + o['offset'])]
        return '\r\n'.join(cmds)

    def wsr_token(self):
        res = self.s['res']
        for k, v in SD.items():
            if v == res:
                return k
        size, rate = res.split('_')
        per = {v: k for k, v in RATES.items()}[int(rate[:-1])]
        w, h = size.split('x')
        return '%sx%04d_%s%s' % (w, int(h), per, rate[-1])

    def edid_dump(self, addr):
        maker = MONITOR[0] if addr in ('A1', 'A3', 'A5') else None
        data = bytearray(128)
        if maker:
            data[0:8] = b'\x00\xff\xff\xff\xff\xff\xff\x00'
            code = sum((ord(c) - 64) << (10 - 5 * i) for i, c in enumerate(maker))
            data[8:10] = code.to_bytes(2, 'big')
            data[0x36 + 5: 0x36 + 5 + len(MONITOR[1])] = MONITOR[1].encode()
        return '\r\n'.join(' '.join('%02X' % b for b in data[i:i + 16]) for i in range(0, 128, 16))

    # ---- commands ----------------------------------------------------------------------------
    def answer(self, text):
        """The reply to one command (without its '>' and CR)."""
        words = [w for w in re.split(r'[\s:,=_]+', text.strip().upper()) if w]
        if not words:
            return ''
        with self.lock:
            try:
                value = self.run(words, text.strip())
            except (IndexError, ValueError, KeyError):
                value = 'BAD'
        if words[0] in ('STATUS', 'SAVE') or value is None:
            return value or ''      # ends with its own <STA:OK or <SAV:OK; no answer sends nothing
        return '<' + words[0][:3] + ':' + value

    def run(self, w, raw):
        s = self.s
        c = w[0]
        if c == 'STATUS':
            return '\r\n'.join('%s:%s' % kv for kv in self.status_lines()) + '\r\n<STA:OK'
        if c == 'RVL':
            if w[1] == 'N' and not self.args.serial_number:
                return None         # a unit without a serial number leaves RVL N unanswered
            return ('REL=' + self.args.release) if w[1] == 'R' else ('S/N=' + self.args.serial_number)
        if c == 'RNS':
            return self.args.mac
        if c == 'DII':
            return self.edid_dump(w[1])
        if c == 'ROS':
            return 'SRC=' + s['A']['src']
        if c == 'SAVE':
            return self.save_text() + '\r\n<SAV:OK'
        if c == 'WNV':
            self.powerup = copy.deepcopy(s)
            return 'OK'
        if c == 'WMF':
            if w[1] == 'FACTORY':
                self.s = factory()
            elif w[1] == 'EDID':
                s['edid'] = {'MONITOR': 'MONITOR', 'HOLD': 'HOLD'}[w[2]]
            elif w[1] == 'FSYNC':
                s[w[2]]['fsync'] = int(w[3] != '0')
            else:
                return 'UNK'
            return 'OK'
        if c == 'WOS':
            if w[1:3] == ['SDI', 'FUNC']:
                mode = w[3]
                if mode not in MODES:
                    return 'BAD'
                s['mode'] = mode
            elif w[1] == 'DVIA':
                s['dviA'] = {'F': 'FB', 'B': 'BYPASS'}[w[3]]
            elif w[1] == 'DVIB':
                s['dviB'] = {'C': 'COPY', 'B': 'BYPASS'}[w[3]]
            elif w[1] in ('SDIA', 'SDIB') and w[2] == 'SRC':
                allowed = 'RFBI' if w[1] == 'SDIA' else 'BF'
                if w[3] not in allowed:
                    return 'BAD'
                s[w[1][3]]['src'] = w[3]
            elif w[1] in ('SDIA', 'SDIB') and w[2] == 'OFFSET':
                s[w[1][3]]['offset'] = (int(w[3]), int(w[4]))
            else:
                return 'UNK'
            return 'OK'
        if c == 'WIS':
            if w[1] == 'DVI' and w[2] == 'CON':
                s['link'] = LINK[w[3]]
            elif w[1] == 'DVI' and w[2] == 'BIT':
                bits = int(w[3])
                if not 8 <= bits <= 12:
                    return 'BAD'
                s['bits'] = bits
            elif w[1] == 'SDII' and w[2] in ('MIXER', 'PHASE', 'DELAY'):
                s[w[2].lower()] = int(w[3])
            else:
                return 'UNK'
            return 'OK'
        if c == 'WDI':
            s['prefA' if w[1] == '1' else 'prefB'] = (int(w[2]), int(w[3]), int(w[4]))
            return 'OK'
        if c == 'WSR':
            token = re.split(r'[\s:,=]+', raw, 1)[1].strip().upper()
            if token in SD:
                s['res'] = SD[token]
            else:
                m = re.fullmatch(r'(\d+)X(\d+)_(\d\d)([PI])', token)
                if not m or m.group(3) not in RATES:
                    return 'BAD'
                s['res'] = '%dx%d_%d%s' % (int(m.group(1)), int(m.group(2)), RATES[m.group(3)], m.group(4).lower())
            return 'OK'
        if c == 'WFL':
            s[w[1]]['flick'] = int(w[2] != '0')
            return 'OK'
        if c == 'WTP':
            if w[1] not in ('CBAR', 'RAMP', 'OFF'):
                return 'BAD'
            s[w[2][-1]]['tpg'] = w[1]
            return 'OK'
        if c == 'WSL':
            s[w[1]]['lut'] = 'ITU 709' if w[3] == '709' else 'LINEAR'
            return 'OK'
        if c == 'WPW':
            x, y, width, height = (int(v) for v in w[2:6])
            if width == 9999 or height == 9999:
                # 9999 asks for the whole DVI input
                width, height = 1920 - x if width == 9999 else width, 1080 - y if height == 9999 else height
            sw, sh = self.sdi_size()
            if width > 2 * sw or height > 2 * sh or width <= 0 or height <= 0:
                return 'ILL'
            s[w[1]]['win'] = (x, y, width, height)
            return 'OK'
        if c == 'WGT':
            if w[2] not in 'FLI':
                return 'BAD'
            s['genlock'] = w[2]
            return 'OK'
        if c == 'WSC':
            if w[1] == 'ASPECT':
                s['aspect'] = w[2]
            elif w[1] == 'CUTOFF':
                s['cutoff'] = re.split(r'[\s:,=]+', raw)[-1]
            elif w[1] == 'BIAS':
                s['bias'] = int(w[2])
            else:
                return 'UNK'
            return 'OK'
        return 'UNK'


class Session:
    """One link's byte stream: framed commands, and the raw bytes that follow a LOAD."""

    def __init__(self, unit, send, name):
        self.unit, self.send, self.name = unit, send, name
        self.buf = b''
        self.load_left = 0
        self.load = b''
        self.closed = False

    def feed(self, data):
        self.buf += data
        while self.buf:
            if self.load_left:
                part, self.buf = self.buf[:self.load_left], self.buf[self.load_left:]
                self.load += part
                self.load_left -= len(part)
                if not self.load_left:
                    self.apply_load()
                continue
            if self.buf[:1] in (b'\r', b'\n'):
                self.buf = self.buf[1:]     # the CR LF that ends a LOAD, or stray line ends
                continue
            end = self.buf.find(b'\r')
            if end < 0:
                return
            line, self.buf = self.buf[:end].decode('ascii', 'replace'), self.buf[end + 1:]
            self.command(line[1:] if line.startswith('>') else line)

    def command(self, text):
        print('%s: %s' % (self.name, text), flush=True)
        words = text.strip().upper().split()
        if words and words[0] == 'QUIT':
            self.closed = True
            return
        if words and words[0] == 'LOAD':
            self.load_left, self.load = int(words[1]), b''
            self.send(b'<LOA:OK')
            return
        self.send(self.unit.answer(text).encode('ascii'))

    def apply_load(self):
        for line in self.load.decode('ascii', 'replace').splitlines():
            if line.strip():
                print('%s: (load) %s' % (self.name, line.strip()), flush=True)
                self.unit.answer(line)


def serve_tcp(unit, port):
    class Handler(socketserver.BaseRequestHandler):
        def handle(self):
            self.request.sendall(b'Unit stand-in ready\r\n')
            session = Session(unit, self.request.sendall, 'tcp')
            while not session.closed:
                data = self.request.recv(4096)
                if not data:
                    break
                session.feed(data)

    socketserver.ThreadingTCPServer.allow_reuse_address = True
    server = socketserver.ThreadingTCPServer((unit.args.host, port), Handler)
    server.daemon_threads = True
    server.serve_forever()


def serve_udp(unit, port):
    sock = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
    sock.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
    sock.bind(('', port))
    while True:
        data, peer = sock.recvfrom(256)
        print('udp: %s' % data.decode('ascii', 'replace'), flush=True)
        if data.strip().upper() == b'SOFF':
            sock.sendto(('%s:%s:%s' % (unit.args.hostname, unit.args.release, unit.args.serial_number)).encode(), peer)


def serve_serial(unit, link):
    master, slave = pty.openpty()
    tty.setraw(slave)
    if os.path.lexists(link):
        os.remove(link)
    os.symlink(os.ttyname(slave), link)
    print('serial end at %s -> %s' % (link, os.ttyname(slave)), flush=True)
    session = Session(unit, lambda b: os.write(master, b), 'serial')
    while True:
        select.select([master], [], [])
        try:
            session.feed(os.read(master, 4096))
        except OSError:
            pass


def main():
    p = argparse.ArgumentParser(description='Stand-in for the unit that the panel drives.')
    p.add_argument('--serial', help='link a pseudo-terminal at this name, e.g. /dev/ttyUSB7')
    p.add_argument('--host', default='127.0.0.1', help='address of the TCP port')
    p.add_argument('--tcp-port', type=int, default=23, help='0: no TCP')
    p.add_argument('--udp-port', type=int, default=5841, help='0: no discovery answer')
    p.add_argument('--release', default='7.0010')
    p.add_argument('--serial-number', default='DR2-1001', help='"": RVL N is not answered')
    p.add_argument('--hostname', default='dr2-standin')
    p.add_argument('--mac', default='00:50:C2:00:10:01')
    p.add_argument('--options', default='SDI-IN,SCALER', help="the unit's OPTIONS line")
    p.add_argument('--ref', default='1920x1080_2997i', help='house reference present, or "No Signal"')
    p.add_argument('--sdi-in', default='1920x1080_2997i', help='SDI input present, or "No Signal"')
    args = p.parse_args()
    unit = Unit(args)
    threads = []
    if args.tcp_port:
        threads.append(threading.Thread(target=serve_tcp, args=(unit, args.tcp_port), daemon=True))
    if args.udp_port:
        threads.append(threading.Thread(target=serve_udp, args=(unit, args.udp_port), daemon=True))
    if args.serial:
        threads.append(threading.Thread(target=serve_serial, args=(unit, args.serial), daemon=True))
    signal.signal(signal.SIGTERM, lambda *a: sys.exit(0))     # so the serial link is removed
    for t in threads:
        t.start()
    print('unit stand-in running', flush=True)
    try:
        for t in threads:
            t.join()
    except (KeyboardInterrupt, SystemExit):
        pass
    finally:
        if args.serial and os.path.islink(args.serial):
            os.remove(args.serial)


if __name__ == '__main__':
    sys.exit(main())
