package unnamed;

// Pans the selection of a timeline screen: fades the selected items of the left and right containers out
// while the main container's selected item comes in
public final class PanTrackTool extends TrackLayout {

    private NavigableContainer mainSource;
    private NavigableContainer leftSource;
    private NavigableContainer rightSource;

    public PanTrackTool(ImageCanvas canvas, NavigableContainer main, NavigableContainer left, NavigableContainer right) {
        super(canvas);
        mainSource = main;
        leftSource = left;
        rightSource = right;
    }

    public final void onSegmentsCleared() {
        segments.clear();
        NavigableContainer[] sources = {rightSource, leftSource, mainSource};
        for (int i = 0; i < sources.length; i++) {
            if (sources[i] != null && sources[i].getChildCount() > 0 && sources[i].selectedIndex >= 0) {
                RenderItemBuilder builder = new RenderItemBuilder(5);
                builder.setScale((sources[i] == mainSource) ? 0.0F : 1.0F, (sources[i] == mainSource) ? 1.0F : 0.0F);
                builder.source = sources[i];
                builder.applyItems();
                builder.setOrigin(sources[i].selectedIndex, sources[i].selectedIndex);
                builder.build();
                segments.add(builder);
            }
        }
        frameCount = getDuration();
    }
}
