package unnamed;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Properties;

import org.bluray.storage.DataAreaInfo;
import org.bluray.storage.StorageManager;

/**
 * Downloads one HTTP resource into a file or a Properties object. One instance holds one cancel
 * flag, which is read between blocks, so a cancel takes effect after the current read returns. The
 * flag is only cleared in the constructor, so after a cancel every later download on the same
 * instance stops at once.
 */
public final class HttpDownloader {

	/**
	 * The size of one block at the time of a download
	 */
	private final static int BUFFER_SIZE = 1024 * 64;

	/**
	 * Target header
	 */
	private final static String CONTENT_LENGTH_HEADER = "Content-Length";

	/**
	 * Download Method
	 */
	private final static String METHOD_GET = "GET";

	/**
	 * RANGE header
	 */
	private final static String RANGE_HEADER = "Range";

	/**
	 * The Accept-Ranges header
	 */
	private final static String ACCEPT_RANGES_HEADER = "Accept-Ranges";

	/**
	 * The Content-Range header
	 */
	private final static String CONTENT_RANGE_HEADER = "Content-Range";

	/**
	 * Whether cancellation is indicated
	 */
	private volatile boolean cancelled;

	/**
	 * The progress notice cycle in block units The initial value Once every 5
	 */
	private int progressInterval = 5;

	private static void clearDebug() {
		return;
	}

	/**
	 * Clears the cancellation flag.
	 */
	private void clearCancelled() {
		cancelled = false;
	}

	/**
	 * Constructor
	 */
	public HttpDownloader() {
		// Indicating that it cancels it
		clearCancelled();
	}

	/**
	 * It sets a progress notice cycle.
	 *
	 * @param size
	 *            The progress notice cycle in block units
	 */
	private void setProgressInterval(int size) {

		if (size < 1) {
			if (Log.infoEnabled) {
				Log.info(getClass(), "setProgerssInterval: Cannot set " + size);
			}
			return;
		}
		progressInterval = size;
	}

	//
	// Progress Notice
	//

	/**
	 * Tells the listener that the download was cancelled.
	 *
	 * @param listener
	 * @param readSize
	 * @param total
	 */
	private static void notifyProgress(ProgressListener listener,
			long readSize, long total) {
		if (null != listener) {
			// This reports cancellation, not progress: the listener gets the offset reached and
			// the expected total.
			listener.onCancelled(readSize, total);
		}
	}

	/**
	 * Tells the listener how far the download has got.
	 *
	 * @param receiver
	 * @param readSize
	 * @param total
	 */
	private static void notifyBytes(ProgressListener receiver, long readSize,
			long total) {
		if (null != receiver) {
			receiver.onProgress(readSize, total);
		}
	}

	/**
	 * Tells the listener that the download has finished.
	 *
	 * @param receiver
	 */
	private static void notifyComplete(ProgressListener receiver) {
		if (null != receiver) {
			receiver.onCompleted();
		}
	}

	//
	// Downloading
	//

	/**
	 * It cancels a download.
	 */
	public final void cancelDownload() {
		// May be called from another thread; the volatile flag makes the change visible to the
		// running loop.
		if (Log.debugEnabled) {
			Log.debug(getClass(), "cancelDownload()  Called");
		}

		// Indicating that it cancels it
		cancelled = true;
	}

	/**
	 * It downloads it. The download HTTP file writes it down in an indicated
	 * directory.
	 *
	 * @param uri
	 *            URL
	 * @param dir
	 *            The directory of the writing destination
	 * @param listener
	 * @exception MalformedURLException
	 * @exception ProtocolException
	 * @exception IOException
	 * @exception InterruptedException
	 * @exception StageException
	 * @exception ConfigurationException
	 */
	public final void download(String uri, String dir,
			ProgressListener listener) throws MalformedURLException,
			ProtocolException, IOException, InterruptedException,
			StageException, ConfigurationException, Exception {
		if (Log.debugEnabled) {
			Log.debug(getClass(), "URI  : " + uri);
			Log.debug(getClass(), "DEST : " + dir);
		}
		if (null == uri || null == dir) {
			throw new ConfigurationException("Illegal argument");
		}
		// Start 0, end 0 and no resume: no Range header is sent, the whole body is read, and any
		// existing file of that name is deleted first.
		downloadToFile(uri, dir, 0, 0, false, listener);
	}

	private void downloadNamed(String uri, String dir, String name,
			ProgressListener listener) throws MalformedURLException,
			ProtocolException, IOException, InterruptedException,
			StageException, ConfigurationException, Exception {
		if (Log.debugEnabled) {
			Log.debug(getClass(), "URI  : " + uri);
			Log.debug(getClass(), "DEST : " + dir);
		}
		if (null == uri || null == dir) {
			throw new ConfigurationException("Illegal argument");
		}

		writeToFile(uri, dir, name, 0, 0, false, listener);
	}

	/**
	 * Rangeを指定し、再開可能な方法でダウンロードを行う。
	 *
	 * @param uri
	 *            URL
	 * @param dir
	 *            ディレクトリ
	 * @param startPos
	 *            開始位置
	 * @param endPos
	 *            終了位置
	 * @param isResume
	 * @param listener
	 * @exception MalformedURLException
	 * @exception ProtocolException
	 * @exception IOException
	 * @exception InterruptedException
	 * @exception StageException
	 * @exception ConfigurationException
	 */
	public final void downloadRange(String uri, String dir, long startPos,
			long endPos, boolean isResume, ProgressListener listener)
			throws MalformedURLException, ProtocolException, IOException,
			InterruptedException, StageException, ConfigurationException,
			Exception {
		if (Log.debugEnabled) {
			Log.debug(getClass(), "URI       : " + uri);
			Log.debug(getClass(), "DEST      : " + dir);
			Log.debug(getClass(), "START POS : " + startPos);
			Log.debug(getClass(), "END   POS : " + endPos);
			Log.debug(getClass(), "APPNED    : " + isResume);
		}

		if (null == uri || null == dir) {
			throw new ConfigurationException("Illegal argument");
		}
		// Negative positions are rejected; an end of 0 means up to the end of the resource.
		if (startPos < 0 || endPos < 0) {
			throw new ConfigurationException("Illegal argument");
		}

		try {
			URL tmpUrl = new URL(uri);
			String fileName = dir + File.separator
					+ new File(tmpUrl.getFile()).getName();
			File f = new File(fileName);

			// Without a local file there is nothing to resume, so the given positions are ignored
			// and the whole file is fetched.
			if (f.exists()) {
				// Start 0 means starting over, so the existing file is deleted and written again.
				if (startPos == 0) {
					// If the downloading filename has already existed and the
					// first position is "0", it newly creates a file.
					downloadToFile(uri, dir, 0, endPos, false, listener);

				} else {
					// The resume download with a Range header.
					downloadToFile(uri, dir, startPos, endPos, isResume,
							listener);
				}
			} else {
				// If there are not existing files, it downloads normally.
				downloadToFile(uri, dir, 0, 0, false, listener);
			}

		} catch (AppException e) {
			// Any AppException from the steps above falls back to a full download from the start.
			downloadToFile(uri, dir, 0, 0, false, listener);
		}
	}

	/**
	 * It downloads it. An HTTP file is written down in memory.
	 *
	 * @param uri
	 *            URL
	 * @param listener
	 * @return The downloaded bytes
	 * @exception MalformedURLException
	 * @exception ProtocolException
	 * @exception IOException
	 * @exception InterruptedException
	 * @exception StageException
	 * @exception ConfigurationException
	 */
	private byte[] downloadBytes(String uri, ProgressListener listener)
			throws MalformedURLException, ProtocolException, IOException,
			InterruptedException, StageException, ConfigurationException,
			Exception {
		if (Log.debugEnabled) {
			Log.debug(getClass(), "URI  : " + uri);
		}
		if (null == uri) {
			throw new ConfigurationException("Illegal argument");
		}
		return readBytes(uri, 0, 0, false, listener);
	}

	private byte[] downloadBytesRange(String uri, long startPos, long endPos,
			ProgressListener listener) throws MalformedURLException,
			ProtocolException, IOException, InterruptedException,
			StageException, ConfigurationException, Exception {
		if (Log.debugEnabled) {
			Log.debug(getClass(), "URI  : " + uri);
		}
		if (null == uri) {
			throw new ConfigurationException("Illegal argument");
		}
		if (startPos < 0 || endPos < 0) {
			throw new ConfigurationException("Illegal argument");
		}
		return readBytes(uri, startPos, endPos, true, listener);
	}

	/**
	 * It downloads a properties file over HTTP and loads it.
	 *
	 * @param urlStr
	 *            URL
	 * @param receiver
	 * @return The loaded properties, or null when cancelled
	 * @exception MalformedURLException
	 * @exception ProtocolException
	 * @exception IOException
	 * @exception ConfigurationException
	 */
	public final Properties downloadProperties(String urlStr,
			ProgressListener receiver) throws MalformedURLException,
			ProtocolException, IOException, ConfigurationException {
		// The cancel flag is checked at each stage, and a cancel returns null without loading. The
		// connection is disconnected before every return or rethrow.
		if (Log.debugEnabled) {
			Log.debug(getClass(), "URI : " + urlStr);
		}

		HttpURLConnection con = null;
		InputStream in = null;
		Properties pro = null;
		URL url = null;
		long readSize = 0;

		try {
			url = new URL(urlStr);

			if (cancelled) {
				// Processing at the time of cancellation
				notifyProgress(receiver, 0, 0);
				return null;
			}

			// Communication setting
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod(METHOD_GET);

			if (cancelled) {
				// Processing at the time of cancellation
				notifyProgress(receiver, 0, 0);
				try {
					if (null != con) {
						con.disconnect();
					}
				} catch (Exception e) {
					Log.info(getClass(), "httpGetProperties : Closing error!");
					Log.logException(getClass(), e);
				}
				return null;
			}
			// Connection
			con.connect();

			// Whether the connection succeeded is judged.
			HttpResponseChecker.checkResponse(
					con.getResponseCode(),
					con.getResponseMessage());

			// Target header acquisition
			long totalSize = con.getHeaderFieldInt(CONTENT_LENGTH_HEADER, -1);
			// getHeaderFieldInt yields -1 when the header is missing or not an int, so bodies over
			// Integer.MAX_VALUE bytes are rejected too.
			if (totalSize == -1) {
				Log.error(getClass(), "Can not get \""
						+ CONTENT_LENGTH_HEADER + "\" ");
				throw new ConfigurationException("HTTP Response Error");

			}

			if (cancelled) {
				// Processing at the time of cancellation
				notifyProgress(receiver, 0, totalSize);
				try {
					if (null != con) {
						con.disconnect();
					}
				} catch (Exception e) {
					Log.info(getClass(), "httpGetProperties : Closing error!");
					Log.logException(getClass(), e);
				}
				return null;
			}

			// Input stream acquisition
			in = con.getInputStream();
			if (null == in) {
				Log.error(getClass(),
						"Can not get \"connection.getInputStream()\" ");
				throw new ConfigurationException("HTTP Response Error");
			}

			if (cancelled) {
				notifyProgress(receiver, 0, totalSize);
			}

			// Reading of property

			pro = new Properties();
			// Properties.load reads the stream as ISO 8859-1 until it ends.
			pro.load(in);
			notifyComplete(receiver);
		} catch (Throwable e) {
			try {
				// Resource cancellation
				if (null != in) {
					in.close();
				}
				if (null != con) {
					con.disconnect();
				}
			} catch (Exception e1) {
				Log.info(getClass(), "httpGetProperties : Closing error!");
				Log.logException(getClass(), e1);
			}
			throw e;
		}

		try {
			// Resource cancellation
			if (null != in) {
				in.close();
			}
			if (null != con) {
				con.disconnect();
			}
		} catch (Exception e) {
			Log.info(getClass(), "httpGetProperties : Closing error!");
			Log.logException(getClass(), e);
		}
		return pro;
	}

	/**
	 * Generate HTTPConnection and return it.
	 *
	 * @param urlStr
	 *            URL
	 * @param startPos
	 *            開始位置
	 * @param endPos
	 *            終了位置
	 * @param isResume
	 *            再開可能ダウンロードの有無
	 * @return 生成したHttpURLConnection
	 * @exception MalformedURLException
	 * @exception ProtocolException
	 * @exception IOException
	 */
	private HttpURLConnection openRangeConnection(String urlStr, long startPos,
			long endPos, boolean isResume) throws MalformedURLException,
			ProtocolException, IOException {
		URL url = null;
		HttpURLConnection con = null;
		url = new URL(urlStr);

		// Communication setting
		con = (HttpURLConnection) url.openConnection();
		con.setRequestMethod(METHOD_GET);

		// The Range header is sent only when resuming. Its end is inclusive: start 100 and end 199
		// request 100 bytes, while end 0 asks for everything from the start, as in "bytes=100-".
		if (isResume) {
			if (endPos == 0) {
				con.setRequestProperty(RANGE_HEADER, "bytes=" + startPos + "-");
				Log.debug(getClass(), "Range" + startPos + "-");
			} else {
				con.setRequestProperty(RANGE_HEADER, "bytes=" + startPos + "-"
						+ endPos);
				Log.debug(getClass(), "Range" + startPos + "-" + endPos);
			}
		}

		// Connection
		con.connect();

		// Whether the connection succeeded is judged.
		HttpResponseChecker.checkResponse(
				con.getResponseCode(),
				con.getResponseMessage());

		// The caller owns the returned connection and must disconnect it.
		return con;
	}

	/**
	 * Download starts into memory.
	 *
	 * @param urlStr
	 *            URL
	 * @param startPos
	 *            開始位置
	 * @param endPos
	 *            終了位置
	 * @param isResume
	 *            再開可能ダウンロードの有無
	 * @param receiver
	 *            ProgressReceiverオブジェクト
	 * @return The downloaded bytes
	 * @exception MalformedURLException
	 * @exception ProtocolException
	 * @exception IOException
	 * @exception InterruptedException
	 * @exception StageException
	 * @exception ConfigurationException
	 */
	private byte[] readBytes(String urlStr, long startPos, long endPos,
			boolean isResume, ProgressListener receiver)
			throws MalformedURLException, ProtocolException, IOException,
			InterruptedException, StageException, ConfigurationException,
			Exception {
		// Reads the body into one array sized by Content-Length. Returns null when cancelled
		// before the first read, and a trimmed array when the stream ends early or a cancel stops
		// it.
		HttpURLConnection con = null;
		InputStream in = null;
		byte[] buffer = null;
		long readSize = 0;
		int count = 0;
		boolean canCreate = true;

		try {
			// Connection generation
			con = openRangeConnection(urlStr, startPos, endPos, isResume);

			// Target header acquisition
			long tmpLong = con.getHeaderFieldInt(CONTENT_LENGTH_HEADER, -1);

			// Content-Length is required. For a range response it is the length of the part, not
			// of the whole file.
			if (tmpLong < 0) {
				Log.error(getClass(), "Can not get \""
						+ CONTENT_LENGTH_HEADER + "\" ");

				throw new ConfigurationException("HTTP Response Error");
			}

			long totalSize = -1;
			// Target header acquisition
			if (isResume) {
				String cont_range = con
						.getHeaderField(HttpDownloader.CONTENT_RANGE_HEADER);
				String accept_Ranges = con
						.getHeaderField(HttpDownloader.ACCEPT_RANGES_HEADER);

				if (Log.debugEnabled) {
					Log.debug(getClass(), "HTTP Content-Range :" + cont_range);
					Log.debug(getClass(), "HTTP Accept-Ranges :" + accept_Ranges);
				}

				// Acquisition of Size of Whole File
				totalSize = parseContentRangeTotal(cont_range);

				// 0 means Content-Range was missing or had no numeric total, so the part length
				// stands in.
				if (totalSize == 0) {
					totalSize = tmpLong;
				}

				// Here missing byte range support is only logged; the bytes read are returned
				// either way.
				if (!"bytes".equals(accept_Ranges)) {
					if (Log.infoEnabled) {
						Log.info(getClass(), "Range Header not supported");
					}
				}

			} else {
				totalSize = tmpLong;
			}

			// Input stream acquisition
			in = con.getInputStream();
			if (null == in) {
				Log.error(getClass(),
						"Can not get \"connection.getInputStream()\" ");

				throw new ConfigurationException("HTTP Response Error");
			}

			int readSize_t = 0;
			int readfullSize = 0;
			while (true) {
				if (cancelled) {
					// Processing at the time of cancellation
					break;
				}

				// Buffer generation
				if (canCreate) {
					// The first buffer is at most 64 KiB and never larger than Content-Length. A
					// length of 0 gives an empty buffer, which the check below ends at once.
					buffer = new byte[(int) Math.min(tmpLong, BUFFER_SIZE)];
					canCreate = false;
				}

				// The buffer grows with the data actually received.
				if (readfullSize == buffer.length) {
					if (readfullSize == tmpLong) {
						break;
					}
					byte[] grown = new byte[(int) Math.min(tmpLong,
							(long) buffer.length * 2)];
					System.arraycopy(buffer, 0, grown, 0, readfullSize);
					buffer = grown;
				}

				// Written as far as being specified with the size. Reading is
				// used until the Range download is completed.

				readSize_t = in.read(buffer, readfullSize, buffer.length
						- readfullSize);

				// -1 is end of stream, so a body shorter than Content-Length ends the loop here.
				if (readSize_t < 0) {
					break;
				}

				readfullSize += readSize_t;
				if (Log.debugEnabled) {
					Log.debug(getClass(), "readSize = " + readSize_t);
				}

				// The progress notice at intervals of the progress receive
				// range of the setting
				if (count % progressInterval == 0 || readfullSize == tmpLong) {
					notifyBytes(receiver, readfullSize + startPos, totalSize);
				}
				count++;
			}

			// Trim to the bytes actually received.
			if (null != buffer && readfullSize < buffer.length) {
				byte[] received = new byte[readfullSize];
				System.arraycopy(buffer, 0, received, 0, readfullSize);
				buffer = received;
			}

			// Completion requires exactly Content-Length bytes, even if a cancel arrived after the
			// last read.
			if (tmpLong == readfullSize && cancelled) {
				Log.debug(getClass(),
						"Processing has ended though the cancellation processing was done. ");
				notifyComplete(receiver);
			} else if (tmpLong == readfullSize) {
				notifyComplete(receiver);
			} else if (cancelled) {
				// Processing at the time of cancellation
				notifyProgress(receiver, readfullSize + startPos, totalSize);
			}
		} finally {
			try {
				if (null != in) {
					in.close();
				}
				if (null != con) {
					con.disconnect();
				}
			} catch (Exception e) {
				Log.info(getClass(), "##############Closing error!##############");
			}
		}
		return buffer;
	}

	private void downloadToFile(String urlStr, String dir, long startPos,
			long endPos, boolean isResume, ProgressListener receiver)
			throws MalformedURLException, ProtocolException, IOException,
			InterruptedException, StageException, ConfigurationException,
			Exception {
		URL tmpUrl = new URL(urlStr);
		writeToFile(urlStr, dir, new File(tmpUrl.getFile()).getName(),
				startPos, endPos, isResume, receiver);
	}

	private void writeToFile(String urlStr, String dir, String name,
			long startPos, long endPos, boolean isResume,
			ProgressListener receiver) throws MalformedURLException,
			ProtocolException, IOException, InterruptedException,
			StageException, ConfigurationException, Exception {
		// Streams the body to dir/name in 64 KiB blocks. With resume the file is appended to;
		// otherwise any existing file is deleted first.
		HttpURLConnection con = null;
		InputStream in = null;
		FileOutputStream out = null;
		byte[] buffer = null;
		int writeSize = 0;
		int writeSize_t = 0;

		int readSize_t = 0;
		int readfullSize = 0;
		int count = 0;
		boolean canCreate = true;

		try {
			// Connection generation
			con = openRangeConnection(urlStr, startPos, endPos, isResume);
			// Target header acquisition
			long tmpLong = con.getHeaderFieldInt(CONTENT_LENGTH_HEADER, -1);

			// -1 covers a missing or non-int Content-Length, so bodies over Integer.MAX_VALUE
			// bytes are rejected.
			if (tmpLong == -1) {
				Log.error(getClass(), "Can not get \""
						+ CONTENT_LENGTH_HEADER + "\" ");
				throw new ConfigurationException("HTTP Response Error");
			}

			long totalSize = -1;
			// Target header acquisition
			if (isResume) {
				String cont_range = con.getHeaderField(CONTENT_RANGE_HEADER);

				String accept_Ranges = con.getHeaderField(
						ACCEPT_RANGES_HEADER);

				if (Log.debugEnabled) {
					Log.debug(getClass(), "HTTP Content-Range :" + cont_range);

					Log.debug(getClass(),
							"HTTP Accept-Ranges :" + accept_Ranges);
				}

				// Acquisition of Size of Whole File
				totalSize = parseContentRangeTotal(cont_range);

				if (totalSize == 0) {
					totalSize = tmpLong;
				}

				// Without "Accept-Ranges: bytes" the file is rewritten from scratch instead of
				// appended to.
				if (!"bytes".equals(accept_Ranges)) {
					if (Log.infoEnabled) {
						Log.info(getClass(), "Range Header not supported");
					}
					isResume = false;
				}
			} else {
				totalSize = tmpLong;
			}

			// Input stream acquisition
			in = con.getInputStream();
			if (null == in) {
				Log.error(getClass(),
						"Can not get \"connection.getInputStream()\" ");
				throw new ConfigurationException("HTTP Response Error");
			}

			// Buffer generation
			buffer = new byte[BUFFER_SIZE];

			File dirTmp = new File(dir);
			boolean canOpen = true;

			String path = dir + File.separator + name;

			while (true) {
				if (cancelled) {
					// Processing at the time of cancellation
					break;
				}

				// The directory and file are touched only on the first pass, after the cancel
				// check, so a cancel before any read leaves an existing file as it was.
				if (canOpen) {
					if (!dirTmp.exists()) {
						dirTmp.mkdirs();
					}

					if (Log.debugEnabled) {
						Log.debug(getClass(), "Path = " + path);
					}

					if (!isResume) {
						// Not resuming: remove any existing file first.
						File targetFile = new File(path);
						if (null != targetFile && targetFile.exists()) {
							targetFile.delete();
						}
					}

					// true appends to the file, false truncates it.
					out = new FileOutputStream(path, isResume);

					canOpen = false;
				}

				// Reads fill the buffer from readfullSize onward, so one block may take several
				// reads.
				int size = in.read(buffer, readfullSize, buffer.length
						- readfullSize);

				if (size < 0) {
					break;
				}

				// A block is written when the buffer is full or when it completes Content-Length.
				// For 100000 bytes that is one write of 65536, then one of 34464 once enough has
				// arrived.
				if ((readfullSize + size == BUFFER_SIZE)
						|| (writeSize + readfullSize + size == tmpLong)) {
					readfullSize += size;

					// writing
					out.write(buffer, 0, readfullSize);
					writeSize += readfullSize;

					if (Log.debugEnabled) {
						Log.debug(getClass(),
								"writeSize = " + readfullSize);
					}

					// The progress notice at intervals of the progress receive
					// range of the setting
					if (count % progressInterval == 0 || writeSize == tmpLong) {
						notifyBytes(receiver, writeSize + startPos, totalSize);
					}

					count++;
					readfullSize = 0;
				} else {
					readfullSize += size;
				}
			}
			// Completion requires the written count to equal Content-Length. With Content-Length 0
			// the first read returns -1, leaving an empty file that counts as complete.
			if (tmpLong == writeSize && cancelled) {
				Log.debug(getClass(),
						"Processing has ended though the cancellation processing was done. ");
				notifyComplete(receiver);
			} else if (tmpLong == writeSize) {
				notifyComplete(receiver);
			} else if (cancelled) {
				// Processing at the time of cancellation
				notifyProgress(receiver, writeSize + startPos,
						totalSize);
			}
		} catch (Throwable e) {
			try {
				// Resource cancellation
				if (null != out) {
					out.flush();
					out.close();
				}
				if (null != in) {
					in.close();
				}
				if (null != con) {
					con.disconnect();
				}
			} catch (Exception e1) {
				Log.info(getClass(), "##############Closing error!##############");
			}
			throw e;
		}

		// The same cleanup on success; close errors are only logged.
		try {
			// Resource cancellation
			if (null != out) {
				out.flush();
				out.close();
			}
			if (null != in) {
				in.close();
			}
			if (null != con) {
				con.disconnect();
			}
		} catch (Exception e) {
			Log.info(getClass(), "##############Closing error!##############");
		}
	}

	private void closeResources(InputStream in, FileOutputStream out,
			HttpURLConnection con) throws Exception {

		try {
			if (null != out) {
				out.flush();
				out.close();
			}

			if (null != in) {
				in.close();
			}
			if (null != con) {
				con.disconnect();
			}
		} catch (Exception e) {
			Log.logException(getClass(), e);

			throw e;
		}
	}

	//
	// Free space acquisition
	//

	/**
	 * Free space is acquired, and it returns it.
	 *
	 * @return Free space of BUDA
	 */
	private long getFreeSpace() {
		long buda_freeSpace = 0;

		StorageManager manager = StorageManager.getInstance();

		if (manager == null) {
			Log.info(getClass(), "Failure to get StorageManager");

			return buda_freeSpace;
		}

		DataAreaInfo dai = manager.getBindingunitDataAreaInfo();

		if (dai == null) {
			Log.info(getClass(), "Failure to get DataAreaInfo");

			return buda_freeSpace;
		}

		buda_freeSpace = dai.getFreeSpace();

		Log.logAlways(getClass(), "Free space of BUDA: " +
				buda_freeSpace + " [byte].");

		return buda_freeSpace;
	}

	/**
	 * Return to Total Space acquisition BUDA.
	 *
	 * @return Total Space of BUDA
	 */
	private long getTotalSpace() {
		long buda_TotalSpace = 0;

		StorageManager manager = StorageManager.getInstance();

		if (manager == null) {
			if (Log.infoEnabled) {
				Log.info(getClass(), "Failure to get StorageManager");
			}
			return buda_TotalSpace;
		}

		DataAreaInfo dai = manager.getBindingunitDataAreaInfo();

		if (dai == null) {
			if (Log.infoEnabled) {
				Log.info(getClass(), "Failure to get DataAreaInfo");
			}

			return buda_TotalSpace;
		}

		buda_TotalSpace = dai.getTotalSpace();

		if (Log.debugEnabled) {
			Log.logAlways(getClass(), "total of BUDA: " +
					buda_TotalSpace + " [byte].");
		}

		return buda_TotalSpace;
	}

	/**
	 * The size of the whole file is acquired from the value of the
	 * Content-Range header.
	 *
	 * @param str
	 * @return Size
	 */
	private long parseContentRangeTotal(String str) {

		// Returns 0 when there is no usable total; callers treat 0 as unknown and use
		// Content-Length instead.
		if (null == str) {
			return 0;
		}

		long result = 0;

		int index = str.indexOf("/");

		String tmp = str.substring(index + 1);

		try {
			tmp = tmp.trim();
			result = Long.parseLong(tmp);

		} catch (NumberFormatException e) {
			Log.error(getClass(),
					"Content-range Persing Error!!!");
		} catch (Exception e) {
			Log.logException(getClass(), e);
		}

		return result;
	}

}
