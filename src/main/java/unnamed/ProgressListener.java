package unnamed;

public interface ProgressListener {

	public void onCompleted();

	public void onProgress(long readSize, long total);

	public void onCancelled(long readSize, long total);
}
