/*
 * Final TimecodeClip subtype whose only constructor is private and forwards unchanged.
 */
package unnamed;

public final class PrivateTextSegment extends TimecodeClip {

	private PrivateTextSegment(int startTime, int duration, int channel,
			int index, String id) {
		super(startTime, duration, channel, index, id);
	}
}
