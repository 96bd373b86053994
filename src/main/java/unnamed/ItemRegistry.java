package unnamed;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Keeps the last painted button so that clip and flush areas cover both the old and the new
 * button.
 */
public abstract class ItemRegistry extends BufferedTrack {
  private static final int NONE_INDEX = -1;
  /**
   * The available buttons.
   */
  public ButtonArea[] items;
  /**
   * The index of the last selected button.
   */
  private int selectedIndex = NONE_INDEX;
  /**
   * Raw map; registering an identifier again replaces the earlier bundle.
   */
  private Map cache = new HashMap();

  /**
   * @param surface
   *          A superfície do track.
   */
  public ItemRegistry(ImageCanvas surface) {
    super(surface);
  }

  /**
   * Coloca o {@link #selectedIndex} como {@link #NONE_INDEX ninguém}
   * selecionado.
   */
  public synchronized final void reset() {
    super.reset();
    selectedIndex = NONE_INDEX;
  }

  public final ButtonArea[] getItems() {
    return items;
  }

  public final void setItems(ButtonArea[] items) {
    this.items = items;
  }

  /**
   * Desenha o botão especificado e obtém os seus limites.
   * 
   * @param buttonIndex
   *          O índice do botão.
   * @param previousButtonIndex
   *          Não utilizado.
   * @param state
   *          Não utilizado.
   * @param preserveBuffers
   *          Se verdadeiro, aplica antes a área de recorte do botão.
   * @param applyChanges
   *          Se verdadeiro, descarrega as alterações ao final.
   * @return Devolve o objeto {@link Rectangle} a ser utilizado para registrar
   *         as alterações, ou <code>null</code> se o índice for inválido.
   */
  public final Rectangle getBounds(int buttonIndex, int previousButtonIndex, int state, boolean preserveBuffers, boolean applyChanges) {
    // verifica se o índice do botão é válido.
    if (buttonIndex >= itemCount) {
      // An index at or past itemCount returns here, before the clip, the canvas or selectedIndex
      // change.
      return null;
    }
    Rectangle result = null;
    if (preserveBuffers)
      applyBounds(buttonIndex);
    ButtonArea button;
    // A null slot paints nothing and yields null, but still becomes the selected index below.
    if ((button = items[buttonIndex]) != null)
      result = button.paint(canvas);
    if (applyChanges)
      canvas.flushDirty();

    // considera o botão selecionado como sendo o atual
    selectedIndex = buttonIndex;
    return result;
  }

  public final void applyCurrent() {
    applyBounds(focusIndex);
  }

  public final void applyBounds(int buttonIndex) {
    // The clip covers the previous selection and the target together, so both are redrawn.
    canvas.setClip(unionBounds(selectedIndex, buttonIndex));
  }

  /**
   * commit bounds.
   */
  public final void commitBounds() {
    // Flushes only the region spanning the previous selection and the focused item.
    Rectangle r = unionBounds(selectedIndex, focusIndex);
    canvas.flushDirtyRect(r.x, r.y, r.width, r.height);
  }

  /**
   * commit bounds custom
   * 
   * @param buttonIndex
   *          param.
   */
  public final void commitBounds(int buttonIndex) {
    Rectangle r = unionBounds(selectedIndex, buttonIndex);
    canvas.flushDirtyRect(r.x, r.y, r.width, r.height);
  }

  /**
   * Une o limite do botao.
   * 
   * @param index
   *          O índice do foco atual.
   * @param targetIndex
   *          O índice do item de destino.
   * @return Devolve a área a ser repintada.
   */
  private Rectangle unionBounds(int index, int targetIndex) {
    Rectangle buttonBounds = null;
    // With nothing selected yet, only the target's bounds are used; otherwise (0,0,10,10) and
    // (20,0,10,10) union to (0,0,30,10).
    if (index != NONE_INDEX)
      buttonBounds = items[index].bounds;
    Rectangle targetButtonBounds = items[targetIndex].bounds;
    return (buttonBounds == null) ? targetButtonBounds : buttonBounds.union(targetButtonBounds);
  }

  /**
   * associa um resource bundle.
   * 
   * @param identifier
   *          o identificador.
   * @param resourceBundle
   *          o recurso a ser registrado.
   */
  public final void register(String identifier, ResourceBundle resourceBundle) {
    cache.put(identifier, resourceBundle);
  }

  /**
   * obtem o resource bundle.
   * 
   * @param id
   *          the id.
   * @return the resource bundle.
   */
  public final ResourceBundle lookup(String id) {
    // Returns null for an id that was never registered.
    return (ResourceBundle) cache.get(id);
  }
}
