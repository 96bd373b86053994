package unnamed;

import java.util.Properties;

// A record of StorageManager: the values kept under one key.
public final class StorageRecord {

	final String key;
	final Properties values = new Properties();

	StorageRecord(String key) {
		this.key = key;
	}

	public final void put(String name, long value) {
		values.setProperty(name, String.valueOf(value));
	}

	public final void put(String name, String value) {
		values.setProperty(name, value);
	}

	public final String get(String name) {
		return values.getProperty(name);
	}
}
