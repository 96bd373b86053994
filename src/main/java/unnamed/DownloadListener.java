package unnamed;

// Told by HttpDownloadControl (through its InfoThread) how a BD-Live download goes.
public interface DownloadListener {

	public void onError(Throwable t);

	public void onHttpResponseError();

	public void onGetListCompleted();

	public void onProgress(long current, long total, int index);

	public void onDownloadCompleted();

	public void onCancelled(long current, long total, int index);
}
