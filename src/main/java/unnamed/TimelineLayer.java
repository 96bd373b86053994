package unnamed;

import java.awt.Image;
import java.awt.Rectangle;
import java.util.ArrayList;

public final class TimelineLayer extends TrackLayout
{

	private NavigableContainer mainSource;
	private NavigableContainer leftSource;
	private NavigableContainer rightSource;
	private boolean useFixedCurve = true;
	private RenderItemBuilder[] tracks;

	public TimelineLayer(ImageCanvas canvas, NavigableContainer main,
			NavigableContainer left, NavigableContainer right)
	{
		super(canvas);
		duration = 10;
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
			Widget sprites[] = new Widget[track.widgets.length];
			for(int i = 0; i < track.widgets.length; i++)
			{
				sprites[i] = track.widgets[i].copy();
				sprites[i].getDrawBounds().factor = track.flags[i] ? track.speed.floatValue() : 1.0F;
			}

			tracks[2].addSprites(sprites);
			track.refresh();
			track.layoutSprites();
			ArrayList sprites2 = track.sprites;
			Widget players[] = new Widget[3 + sprites2.size()];
			players[0] = track.carSprite;
			Widget s;
			(s = track.bodySprite.copy()).getDrawBounds().factor = track.speed;
			players[1] = s;
			for(int i = 0; i < sprites2.size(); i++)
			{
				(s = ((Widget)sprites2.get(i)).copy()).getDrawBounds().factor = track.speed;
				players[i+2] = s;
			}
			
			(s = track.wheelSprite.copy()).getDrawBounds().factor = track.speed;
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
				Widget sprites[] = new Widget[player.getCurrentItem().frames.length];
				for(int i = 0; i < player.getCurrentItem().frames.length; i++)
					sprites[i] = player.getCurrentItem().frames[i].copy();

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
				Widget sprites2[] = new Widget[track.widgets.length];
				for(int j = 0; j < track.widgets.length; j++)
				{
					sprites2[j] = track.widgets[j].copy();
					sprites2[j].getDrawBounds().factor = track.flags[j] ? track.speed.floatValue() : 1.0F;
				}

				tracks[2].addSprites(sprites2);
			} else
			{
				tracks[2].applyItems();
			}
			if(flag)
			{
				player.timeRecord.setEndTime(((TimeLineMapMenuItem)player.getCurrentItem()).mappedTime);
				player.timeRecord.setActive(false);
				track.refresh();
			} else
			{
				track.timeRecord.setEndTime(0L);
				track.timeRecord.setActive(false);
				track.refresh();
			}
			track.layoutSprites();
			Widget players2[];
			if(flag)
				players2 = new Widget[4];
			else
				players2 = new Widget[6];
			players2[0] = track.carSprite;
			if(flag)
			{
				players2[1] = track.bodySprite.copy();
				players2[1].getDrawBounds().factor = track.speed;
				SkinLayout layout = LayoutTable.getInstance();
				PlayerMenuManager.getInstance();
				int markerTop = layout.getBounds(PlayerMenuManager.getTimelineIndicatorKey()).y;
				layout = LayoutTable.getInstance();
				PlayerMenuManager.getInstance();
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
				players2[players2.length - 1].getDrawBounds().factor = track.speed;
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
		duration = getDuration();
	}

	public final void renderAt(int time)
	{
		for(int index = 0; index < segments.size(); index++)
		{
			if(segments.get(index) == null)
				continue;
			RenderItemBuilder builder = (RenderItemBuilder)segments.get(index);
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
		Rectangle drawBounds = super.layoutSegments(drawX, drawY, drawWidth, isTimeFlow, false);
		g.setClip(drawBounds);
		NavigableContainer container = mainSource;
		if(rightSource != null)
			container = rightSource;
		else if(leftSource != null)
			container = leftSource;
		if(container instanceof ScreenWidget)
			((ScreenWidget)container).updateAncestors();
		
		g.resetClip();
		if(render)
			g.flushDirty();
		return drawBounds;
	}
	
}
