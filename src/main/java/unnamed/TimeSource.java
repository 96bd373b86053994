package unnamed;

public interface TimeSource {
    long now();
}
