/*
 * Abstract list of stream records for a TrackSelector owner. Each addRecord overload wraps its
 * arguments in a StreamInfo2, points the record back at this container and appends it to items.
 * Subclasses produce their list through buildItems.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemContainer {

 public List items = new ArrayList();

 public TrackSelector owner;

 public ItemContainer(TrackSelector owner) {
  this.owner = owner;
 }

 public ItemContainer(List src, TrackSelector owner) {
  // Copies src, so later changes to the given list don't reach items.
  this.items = new ArrayList(src);
  this.owner = owner;
 }

 public final boolean addRecord(int streamId, int pid, int type) {
  StreamInfo2 strm = new StreamInfo2(streamId, pid, type);
  strm.owner = this;
  return items.add(strm);
 }

 public final boolean addRecord(int streamId, int pid, int type, int subType) {
  StreamInfo2 strm = new StreamInfo2(streamId, pid, type, subType);
  strm.owner = this;
  return items.add(strm);
 }

 public final boolean addRecord(int streamId, String descr, int pid, int type, int subtype) {
  StreamInfo2 strm = new StreamInfo2(streamId, descr, pid, type, subtype);
  strm.owner = this;
  return items.add(strm);
 }

 /**
  * Returns the live list, so callers' changes affect this container.
  */
 public final List getItems() {
  return items;
 }

 /**
  * Builds the items of this container.
  */
 public abstract List buildItems();
}
