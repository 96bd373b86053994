# Plays a disc directory with libbluray itself, in real time, for the end-to-end tests that need the remote's
# colour keys, which VLC has no command for. Usage: bdplay.py <disc dir> <title, 0 for First Play>.
# stdin, a command a line: a key (up, down, left, right, activate, popup, red, green, yellow, blue);
# "shot <file>" writes the graphics plane as raw ARGB (1920x1080, little-endian ints); "quit" closes the disc.
import ctypes, os, sys, threading, time

KEYS = {"up": 12, "down": 13, "left": 14, "right": 15, "activate": 16, "popup": 11,
        "red": 403, "green": 404, "yellow": 405, "blue": 406}
W, H = 1920, 1080


class Buffer(ctypes.Structure):
    _fields_ = [("lock", ctypes.c_void_p), ("unlock", ctypes.c_void_p), ("buf", ctypes.c_void_p * 4),
                ("width", ctypes.c_int), ("height", ctypes.c_int), ("dirty", ctypes.c_uint16 * 8)]


lib = ctypes.CDLL("libbluray.so.2")
lib.bd_open.restype = ctypes.c_void_p
lib.bd_open.argtypes = [ctypes.c_char_p, ctypes.c_char_p]
lib.bd_set_player_setting.argtypes = [ctypes.c_void_p, ctypes.c_uint32, ctypes.c_uint32]
lib.bd_set_player_setting_str.argtypes = [ctypes.c_void_p, ctypes.c_uint32, ctypes.c_char_p]
lib.bd_register_argb_overlay_proc.argtypes = [ctypes.c_void_p, ctypes.c_void_p, ctypes.c_void_p, ctypes.c_void_p]
lib.bd_play.argtypes = [ctypes.c_void_p]
lib.bd_play_title.argtypes = [ctypes.c_void_p, ctypes.c_uint]
lib.bd_read_ext.argtypes = [ctypes.c_void_p, ctypes.c_char_p, ctypes.c_int, ctypes.c_void_p]
lib.bd_tell_time.restype = ctypes.c_uint64
lib.bd_tell_time.argtypes = [ctypes.c_void_p]
lib.bd_user_input.argtypes = [ctypes.c_void_p, ctypes.c_int64, ctypes.c_uint32]
lib.bd_close.argtypes = [ctypes.c_void_p]

bd = lib.bd_open(sys.argv[1].encode(), None)
# as VLC does by default: region B, country us, English languages
lib.bd_set_player_setting(bd, 20, 2)
for setting, value in ((16, b"eng"), (17, b"eng"), (18, b"eng"), (19, b"us")):
    lib.bd_set_player_setting_str(bd, setting, value)
# the interactive graphics plane: libbluray draws into this buffer once the overlay opens (command 0)
plane = (ctypes.c_uint32 * (W * H))()
buffer = Buffer()


def opened(handle, ov):
    if ov and ctypes.string_at(ov, 10)[9] == 0:
        buffer.buf[1], buffer.width, buffer.height = ctypes.cast(plane, ctypes.c_void_p), W, H


overlay = ctypes.CFUNCTYPE(None, ctypes.c_void_p, ctypes.c_void_p)(opened)
lib.bd_register_argb_overlay_proc(bd, None, overlay, ctypes.byref(buffer))
lib.bd_play(bd)
if int(sys.argv[2]) > 0:
    lib.bd_play_title(bd, int(sys.argv[2]))

done = threading.Event()


def commands():
    for line in sys.stdin:
        words = line.split()
        if words and words[0] in KEYS:
            lib.bd_user_input(bd, -1, KEYS[words[0]])
        elif words and words[0] == "shot":
            with open(words[1] + ".part", "wb") as f:
                f.write(bytes(plane))
            os.rename(words[1] + ".part", words[1])
        elif words == ["quit"]:
            break
    done.set()


threading.Thread(target=commands, daemon=True).start()
data = ctypes.create_string_buffer(6144 * 10)
event = (ctypes.c_uint32 * 2)()
start = time.time()
while not done.is_set():
    n = lib.bd_read_ext(bd, data, len(data), event)
    ahead = lib.bd_tell_time(bd) / 90000.0 - (time.time() - start)
    if abs(ahead) > 2:  # another playlist, or a seek: keep time from here
        start = time.time() - lib.bd_tell_time(bd) / 90000.0
    elif ahead > 0 or n <= 0:
        time.sleep(max(ahead, 0.02))
lib.bd_close(bd)  # the xlets are destroyed: they save their state
