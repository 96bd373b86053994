/*
 * Builds and drives the render segments of a timeline overlay from up to three navigable sources.
 * onSegmentsCleared rebuilds the shared segments list from an optional right track, an optional
 * left track and a main track whose sprites are copied from the main source. That source must be a
 * RaceTrackView that is also a TimelinePanel or a GameView. renderAt resets unfinished items of
 * segments whose layer is at or below the given time, and layoutSegments lays out, clips and
 * refreshes the canvas.
 */
package unnamed;

import java.awt.Image;
import java.awt.Rectangle;
import java.util.ArrayList;

public final class TimelineLayer extends TrackLayout
{

	private NavigableContainer mainSource;
	private NavigableContainer leftSource;
	private NavigableContainer rightSource;
	/**
	 * When true, each track gets a fixed scale; when false, its vertical offset is read from the
	 * skin layout instead.
	 */
	private boolean useFixedCurve = true;
	/**
	 * Slot 0 holds the right track, slot 1 the left and slot 2 the main; slots 0 and 1 stay null
	 * when their source is absent or empty.
	 */
	private RenderItemBuilder[] tracks;

	public TimelineLayer(ImageCanvas canvas, NavigableContainer main,
			NavigableContainer left, NavigableContainer right)
	{
		super(canvas);
		// Starting value only; onSegmentsCleared replaces it with getDuration().
		frameCount = 10;
		leftSource = left;
		rightSource = right;
		mainSource = main;
	}

	public final void clearSegments()
	{
		onSegmentsCleared();
	}
	
	public final void onSegmentsCleared()
	{
		// Every rebuild starts from an empty list, so calling this twice does not stack duplicate
		// tracks.
		segments.clear();
		if(mainSource instanceof TimelinePanel)
		{
			tracks = new RenderItemBuilder[3];
			if(rightSource != null && rightSource.getChildCount() > 0)
			{
				tracks[0] = new RenderItemBuilder(5);
				tracks[0].setScale(1.0F, 0.0F);
				tracks[0].source = rightSource;
				tracks[0].applyItems();
				tracks[0].setOrigin(rightSource.selectedIndex, rightSource.selectedIndex);
				tracks[0].build();
				segments.add(tracks[0]);
			}
			if(leftSource != null && leftSource.getChildCount() > 0)
			{
				tracks[1] = new RenderItemBuilder(10);
				if(useFixedCurve)
				{
					tracks[1].setScale(0.0F, 1.0F);
				} else
				{
					RenderItemBuilder builder = tracks[1];
					SkinLayout layout = LayoutTable.getInstance();
					PlayerMenuManager.getInstance();
					builder.offsetY = layout.getBounds(PlayerMenuManager.getTimelineBarBottomKey()).y;
				}
				tracks[1].source = leftSource;
				tracks[1].applyItems();
				tracks[1].setOrigin(leftSource.selectedIndex, leftSource.selectedIndex);
				tracks[1].build();
				segments.add(tracks[1]);
			}
			RaceTrackView track = (RaceTrackView)mainSource;
			tracks[2] = new RenderItemBuilder(10);
			if(useFixedCurve)
			{
				tracks[2].setScale(0.0F, 1.0F);
			} else
			{
				RenderItemBuilder builder = tracks[2];
				SkinLayout layout = LayoutTable.getInstance();
				PlayerMenuManager.getInstance();
				builder.offsetY = layout.getBounds(PlayerMenuManager.getTimelineBarBottomKey()).y;
			}
			tracks[2].source = track;
			Widget sprites[] = new Widget[track.markers.length];
			for(int i = 0; i < track.markers.length; i++)
			{
				// Each marker is copied, and a marker whose flag is set takes defaultScale as its
				// alpha instead of full opacity 1.0.
				sprites[i] = track.markers[i].copy();
				sprites[i].getDrawBounds().alpha = track.flags[i] ? track.defaultScale.floatValue() : 1.0F;
			}

			tracks[2].addSprites(sprites);
			track.updateLayout();
			track.buildSprites();
			ArrayList sprites2 = track.sprites;
			// Slots hold the car, the body, one entry per built sprite, then the wheel. With two
			// built sprites that is 5 entries: car, body, s0, s1, wheel. The car is the track's
			// own object; the others are copies.
			Widget players[] = new Widget[3 + sprites2.size()];
			players[0] = track.carSprite;
			Widget s;
			(s = track.bodySprite.copy()).getDrawBounds().alpha = track.defaultScale;
			players[1] = s;
			for(int i = 0; i < sprites2.size(); i++)
			{
				(s = ((Widget)sprites2.get(i)).copy()).getDrawBounds().alpha = track.defaultScale;
				players[i+2] = s;
			}
			
			(s = track.wheelSprite.copy()).getDrawBounds().alpha = track.defaultScale;
			players[players.length - 1] = s;
			
			tracks[2].addSprites(players);
			segments.add(tracks[2]);
		} else if(mainSource instanceof GameView)
		{
			tracks = new RenderItemBuilder[3];
			if(rightSource != null && rightSource.getChildCount() > 0)
			{
				tracks[0] = new RenderItemBuilder(5);
				tracks[0].setScale(1.0F, 0.0F);
				tracks[0].source = rightSource;
				tracks[0].applyItems();
				tracks[0].setOrigin(rightSource.selectedIndex, rightSource.selectedIndex);
				tracks[0].build();
				segments.add(tracks[0]);
			}
			SequencePlayer player = (SequencePlayer)leftSource;
			// flag is true when the left source is a SequencePlayer with children; it decides the
			// main track's sprites, its end time and the players2 layout below. A non-null left
			// source of another type makes the cast above throw.
			boolean flag = player != null && player.getChildCount() > 0;
			if(flag)
			{
				tracks[1] = new RenderItemBuilder(10);
				if(useFixedCurve)
				{
					tracks[1].setScale(0.0F, 1.0F);
				} else
				{
					RenderItemBuilder builder = tracks[1];
					SkinLayout layout = LayoutTable.getInstance();
					PlayerMenuManager.getInstance();
					builder.offsetY = layout.getBounds(PlayerMenuManager.getTimelineBackgroundKey()).y;
				}
				tracks[1].source = player;
				tracks[1].applyItems();
				// This track copies the selected child's normal markers and, unlike the panel
				// branch, skips setOrigin and build.
				Widget sprites[] = new Widget[player.getSelectedChild().normalMarkers.length];
				for(int i = 0; i < player.getSelectedChild().normalMarkers.length; i++)
					sprites[i] = player.getSelectedChild().normalMarkers[i].copy();

				tracks[1].addSprites(sprites);
				segments.add(tracks[1]);
			}
			RaceTrackView track = (RaceTrackView)mainSource;
			tracks[2] = new RenderItemBuilder(10);
			if(useFixedCurve)
			{
				tracks[2].setScale(0.0F, 1.0F);
			} else
			{
				RenderItemBuilder builder = tracks[2];
				SkinLayout layout = LayoutTable.getInstance();
				PlayerMenuManager.getInstance();
				builder.offsetY = layout.getBounds(PlayerMenuManager.getTimelineBackgroundKey()).y;
			}
			tracks[2].source = track;
			if(flag)
			{
				Widget sprites2[] = new Widget[track.markers.length];
				for(int j = 0; j < track.markers.length; j++)
				{
					sprites2[j] = track.markers[j].copy();
					sprites2[j].getDrawBounds().alpha = track.flags[j] ? track.defaultScale.floatValue() : 1.0F;
				}

				tracks[2].addSprites(sprites2);
			} else
			{
				tracks[2].applyItems();
			}
			if(flag)
			{
				// The end time comes from the selected child's mapped time, and that child must be
				// a TimeLineMapMenuItem. With no player, the main track's end is set to 0 instead.
				player.context.setEnd(((TimeLineMapMenuItem)player.getSelectedChild()).mappedTime);
				player.context.applyPending(false);
				track.updateLayout();
			} else
			{
				track.track.setEnd(0L);
				track.track.applyPending(false);
				track.updateLayout();
			}
			track.buildSprites();
			Widget players2[];
			// With a player the slots are car, body, indicator, wheel; without one they are car,
			// body, name, shadow, indicator, wheel. Only the body and wheel copies in the player
			// case get defaultScale as alpha.
			if(flag)
				players2 = new Widget[4];
			else
				players2 = new Widget[6];
			players2[0] = track.carSprite;
			if(flag)
			{
				players2[1] = track.bodySprite.copy();
				players2[1].getDrawBounds().alpha = track.defaultScale;
				SkinLayout layout = LayoutTable.getInstance();
				PlayerMenuManager.getInstance();
				int markerTop = layout.getBounds(PlayerMenuManager.getTimelineIndicatorKey()).y;
				layout = LayoutTable.getInstance();
				PlayerMenuManager.getInstance();
				// The indicator strip spans x from 0 to 1920 at the indicator key's y and height.
				// Its effect slices that same height from the top left of the GameView canvas
				// image, or is null when there is no canvas.
				players2[2] = new Widget(0, markerTop, 1920, layout.getBounds(PlayerMenuManager.getTimelineIndicatorKey()).height);
				if(((GameView)mainSource).canvas != null)
				{
					Widget widget = players2[2];
					Image image = ((GameView)mainSource).canvas.image;
					SkinLayout layout3 = LayoutTable.getInstance();
					PlayerMenuManager.getInstance();
					widget.effect = new ImageSlice(image, "timeline marker", 0, 0, 1920, layout3.getBounds(PlayerMenuManager.getTimelineIndicatorKey()).height);
				} else
				{
					players2[2].effect = null;
				}
				players2[players2.length - 1] = track.wheelSprite.copy();
				players2[players2.length - 1].getDrawBounds().alpha = track.defaultScale;
			} else
			{
				players2[1] = track.bodySprite.copy();
				players2[2] = track.nameSprite.copy();
				players2[3] = track.shadowSprite.copy();
				SkinLayout layout = LayoutTable.getInstance();
				PlayerMenuManager.getInstance();
				int markerTop = layout.getBounds(PlayerMenuManager.getTimelineIndicatorKey()).y;
				layout = LayoutTable.getInstance();
				PlayerMenuManager.getInstance();
				players2[4] = new Widget(0, markerTop, 1920, layout.getBounds(PlayerMenuManager.getTimelineIndicatorKey()).height);
				if(((GameView)mainSource).canvas != null)
				{
					Widget widget = players2[4];
					Image image = ((GameView)mainSource).canvas.image;
					SkinLayout layout3 = LayoutTable.getInstance();
					PlayerMenuManager.getInstance();
					widget.effect = new ImageSlice(image, "timeline marker", 0, 0, 1920, layout3.getBounds(PlayerMenuManager.getTimelineIndicatorKey()).height);
				} else
				{
					players2[4].effect = null;
				}
				players2[players2.length - 1] = track.wheelSprite.copy();
			}
			tracks[2].addSprites(players2);
			segments.add(tracks[2]);
		}
		// This is recomputed even when mainSource matched neither branch and segments stayed
		// empty.
		frameCount = getDuration();
	}

	public final void renderAt(int time)
	{
		for(int index = 0; index < segments.size(); index++)
		{
			if(segments.get(index) == null)
				continue;
			RenderItemBuilder builder = (RenderItemBuilder)segments.get(index);
			// A segment is processed once time reaches its layer: with layer 10, time 9 skips it
			// and time 10 resets each item not yet at its end. Each item must be both a
			// FrameSequence and a Widget.
			if(time >= builder.layer)
			{
				for(int k = 0; k < builder.items.size(); k++)
				{
					Object entry;
					if(!((FrameSequence)(entry = builder.items.get(k))).isAtEnd())
						((Widget)entry).reset();
				}

			}
		}
	}
	
	public final Rectangle layoutSegments(int drawX, int drawY, int drawWidth, boolean isTimeFlow, boolean render)
	{
		// Super is always told not to render. This method calls flushDirty itself, and only when
		// render is true, after the ancestor update inside the clip.
		Rectangle drawBounds = super.layoutSegments(drawX, drawY, drawWidth, isTimeFlow, false);
		canvas.setClip(drawBounds);
		NavigableContainer container = mainSource;
		// The right source takes priority, then the left, then the main; only a ScreenWidget gets
		// its ancestors updated.
		if(rightSource != null)
			container = rightSource;
		else if(leftSource != null)
			container = leftSource;
		if(container instanceof ScreenWidget)
			((ScreenWidget)container).updateAncestors();
		
		canvas.resetClip();
		if(render)
			canvas.flushDirty();
		return drawBounds;
	}
	
}
