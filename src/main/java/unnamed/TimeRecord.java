/*
 * Mutable record of clip ids, times and two flags; every id starts at -1 and every time starts at
 * the UNSET_TIME sentinel. Each getter/setter pair reads or writes one public field directly. The
 * layer and lane pairs use prevClipId and nextClipId, active and locked use unauthorized and
 * empty, and last and next time use prevEndTime and nextStartTime.
 */
package unnamed;

public final class TimeRecord
{

	public int clipId;
	public int targetClipId;
	public int prevClipId;
	public int nextClipId;
	public long startTime;
	public long endTime;
	public long prevEndTime;
	public long nextStartTime;
	public boolean unauthorized;
	public boolean empty;
	/**
	 * Sentinel for a time not yet set. getUnsetTime() returns the same value, so callers can test
	 * a field against it without access to this private constant.
	 */
	private static final long UNSET_TIME = -9999000000000L;
	
	/**
	 * -1 marks an id not yet assigned, and both flags start false.
	 */
	public TimeRecord()
	{
		clipId = -1;
		targetClipId = -1;
		prevClipId = -1;
		nextClipId = -1;
		startTime = UNSET_TIME;
		endTime = UNSET_TIME;
		prevEndTime = UNSET_TIME;
		nextStartTime = UNSET_TIME;
		unauthorized = false;
		empty = false;
	}

	public final int getSourceIndex()
	{
		return clipId;
	}

	public final void setSourceIndex(int idx)
	{
        clipId = idx;
	}

	public final int getTargetIndex() {
        return targetClipId;
	}

	public final void setTargetIndex(int idx)
    {
        targetClipId = idx;
	}

	public final int getLayerIndex()
	{
		return prevClipId;
	}

	public final void setLayerIndex(int idx)
    {
        prevClipId = idx;
	}

	public final int getLaneIndex()
	{
        return nextClipId;
	}

	public final void setLaneIndex(int idx)
    {
        nextClipId = idx;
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
		return unauthorized;
	}

	public final void setActive(boolean a)
    {
        unauthorized = a;
	}

	public final boolean isLocked() {

        return empty;
	}

	public final void setLocked(boolean l)
    {
        empty = l;
	}

	public static long getUnsetTime() {

		return -9999000000000L;
	}

	public final long getLastTime() {
        return prevEndTime;
	}

	public final void setLastTime(long t)
    {
        prevEndTime = t;
	}

	public final long getNextTime() {
        return nextStartTime;
	}

	public final void setNextTime(long t)
    {
        nextStartTime = t;
	}
}
