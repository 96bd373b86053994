package unnamed;

public interface TimeSink {

	public void onCancel();

	public void onRangeStart(long startTime, long endTime);

	public void onRangeEnd(long startTime, long duration);
}
