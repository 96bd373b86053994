package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

// HttpDownloadControl's own key/value store: the record of each key is a properties file
// named after the key, in the download folder of the disc (HttpDownloadControl.getDestDir()).
public final class StorageManager {

	private static StorageManager instance = null;

	private StorageManager() {
	}

	public static synchronized StorageManager getInstance() {
		if (instance == null) {
			instance = new StorageManager();
		}
		return instance;
	}

	private static File fileOf(String key) {
		return new File(HttpDownloadControl.getDestDir(), key);
	}

	public final boolean exists(String key) {
		return fileOf(key).exists();
	}

	public final void remove(String key) {
		fileOf(key).delete();
	}

	public final StorageRecord open(String key) {
		StorageRecord record = new StorageRecord(key);
		File file = fileOf(key);
		if (file.exists()) {
			FileInputStream in = null;
			try {
				in = new FileInputStream(file);
				record.values.load(in);
			} catch (IOException e) {
				Log.logException(getClass(), e);
			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					Log.logException(getClass(), e);
				}
			}
		}
		return record;
	}

	public final void save(StorageRecord record) {
		File file = fileOf(record.key);
		FileOutputStream out = null;
		try {
			file.getAbsoluteFile().getParentFile().mkdirs();
			out = new FileOutputStream(file);
			record.values.store(out, null);
		} catch (IOException e) {
			Log.logException(getClass(), e);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				Log.logException(getClass(), e);
			}
		}
	}

	public final void close(StorageRecord record) {
		record.values.clear();
	}
}
