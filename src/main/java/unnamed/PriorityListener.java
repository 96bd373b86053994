package unnamed;

public interface PriorityListener
{
}
