package unnamed;

public final class EmptyItem extends ScreenMetrics {
    private EmptyItem(String name) {
        super(name);
    }

    public final TimeRange getOwner() {
        return null;
    }
}
