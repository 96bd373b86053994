package unnamed;

public final class TimeRecord
{

	public int sourceIndex;
	public int targetIndex;
	public int layerIndex;
	public int laneIndex;
	public long startTime;
	public long endTime;
	public long lastTime;
	public long nextTime;
	public boolean active;
	public boolean locked;
	private static final long UNSET_TIME = -9999000000000L;
	
	public TimeRecord()
	{
		sourceIndex = -1;
		targetIndex = -1;
		layerIndex = -1;
		laneIndex = -1;
		startTime = UNSET_TIME;
		endTime = UNSET_TIME;
		lastTime = UNSET_TIME;
		nextTime = UNSET_TIME;
		active = false;
		locked = false;
	}

	public final int getSourceIndex()
	{
		return sourceIndex;
	}

	public final void setSourceIndex(int idx)
	{
        sourceIndex = idx;
	}

	public final int getTargetIndex() {
        return targetIndex;
	}

	public final void setTargetIndex(int idx)
    {
        targetIndex = idx;
	}

	public final int getLayerIndex()
	{
		return layerIndex;
	}

	public final void setLayerIndex(int idx)
    {
        layerIndex = idx;
	}

	public final int getLaneIndex()
	{
        return laneIndex;
	}

	public final void setLaneIndex(int idx)
    {
        laneIndex = idx;
	}

	public final long getStartTime()
	{
		return startTime;
	}

	public final void setStartTime(long t)
    {
        startTime = t;
	}

	public final long getEndTime()
	{
		return endTime;
	}

	public final void setEndTime(long t)
    {
        endTime = t;
	}

	public final boolean isActive()
	{
		return active;
	}

	public final void setActive(boolean a)
    {
        active = a;
	}

	public final boolean isLocked() {

        return locked;
	}

	public final void setLocked(boolean l)
    {
        locked = l;
	}

	public static long getUnsetTime() {

		return -9999000000000L;
	}

	public final long getLastTime() {
        return lastTime;
	}

	public final void setLastTime(long t)
    {
        lastTime = t;
	}

	public final long getNextTime() {
        return nextTime;
	}

	public final void setNextTime(long t)
    {
        nextTime = t;
	}
}
