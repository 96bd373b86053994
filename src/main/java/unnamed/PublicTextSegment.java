/*
 * Final TimecodeClip subtype whose public constructor forwards all five values.
 */
package unnamed;

public final class PublicTextSegment extends TimecodeClip {

	public PublicTextSegment(int startTime, int duration, int channel,
			int index, String id) {
		super(startTime, duration, channel, index, id);
	}
}
