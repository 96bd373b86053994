/*
 * Empty type whose only use is selecting RenderItemBuilder's copying constructor; Builder.build
 * passes null for it.
 */
package unnamed;

public final class BuilderTag {
}
