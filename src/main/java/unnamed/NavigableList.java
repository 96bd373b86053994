/*
 * Holds a named, ordered list of TrackInfo items with a cursor, current. first, last, next,
 * previous and select move the cursor; get does not. add stamps each item's rank with its
 * insertion position, and next and previous find neighbours by that rank, so ranks must keep
 * matching list positions. mode decides what happens past either end. The backing list is created
 * on the first add and dropped by clear.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class NavigableList {
   public String name;
   /**
    * Null until the first add and again after clear, so a non-null list always has at least one
    * item.
    */
   private List items;
   /**
    * index and offset are stored for callers; no navigation method reads them.
    */
   public int index;
   public int offset;
   /**
    * Mirrors the number of items and is the rank the next added item gets.
    */
   private int count;
   public TrackInfo current;
   private boolean ignoreCase;
   // what next()/previous() do at either end: 1 wraps around, 2 stays, 3 returns null
   public int mode;
   private static final int MODE_WRAP = 1;
   private static final int MODE_HOLD = 2;
   private static final int MODE_STOP = 3;

   public final TrackInfo getCurrent() {
      return this.current;
   }

   private NavigableList( String name ) {
      this.ignoreCase = true;
      this.mode = 1;
      this.name = name;
   }

   private List getItems() {
      return this.items;
   }

   public final void add( TrackInfo item ) {
      if ( null == this.items ) {
         this.items = new ArrayList();
      }

      // Ranks follow insertion order: adding three items gives ranks 0, 1 and 2.
      item.rank = this.count++;
      this.items.add(item);
   }

   private void setName( String name ) {
      this.name = name;
   }

   public final boolean matchesName( String name ) {
      if ( this.ignoreCase ) {
         // ignoreCase is set true in the constructor and nothing here changes it, so names are
         // compared without regard to case.
         return this.name.compareToIgnoreCase(name) == 0 ? true : false;
      } else {
         return this.name.equals(name);
      }
   }

   public final String getName() {
      return this.name;
   }

   public final int size() {
      return null != this.items ? this.items.size() : 0;
   }

   public final TrackInfo first() {
      if ( null != this.items ) {
         // Safe to take index 0 because the list exists only after at least one add.
         this.current = (TrackInfo) this.items.get(0);
         return this.current;
      } else {
         return null;
      }
   }

   public final TrackInfo last() {
      if ( this.count == 0 ) {
         return null;
      } else if ( null != this.items ) {
         this.current = (TrackInfo) this.items.get(this.count - 1);
         return this.current;
      } else {
         return null;
      }
   }

   public final TrackInfo next() {
      if ( this.count == 0 ) {
         return null;
      } else if ( null == this.items ) {
         return null;
      } else {
         // With no current item, for example before any first, last or select, next returns null
         // and does not start the cursor.
         if ( null != this.current ) {
            // With items ranked 0 to 2 and current at rank 2: mode 1 wraps to rank 0, mode 2
            // returns rank 2 again, mode 3 returns null and leaves current at rank 2. Any other
            // mode returns rank 2 unchanged.
            if ( this.count <= this.current.rank + 1 ) {
               if ( this.mode == 2 ) {
                  return this.current;
               }

               if ( this.mode == 1 ) {
                  this.first();
               } else if ( this.mode == 3 ) {
                  return null;
               }
            } else {
               this.current = (TrackInfo) this.items.get(this.current.rank + 1);
            }
         }

         return this.current;
      }
   }

   public final TrackInfo previous() {
      if ( this.count == 0 ) {
         return null;
      } else if ( null == this.items ) {
         return null;
      } else {
         if ( null != this.current ) {
            // The mirror of next: at rank 0, mode 1 jumps to the last item, mode 2 stays, mode 3
            // returns null.
            if ( 0 > this.current.rank - 1 ) {
               if ( this.mode == 2 ) {
                  return this.current;
               }

               if ( this.mode == 1 ) {
                  this.last();
               } else if ( this.mode == 3 ) {
                  return null;
               }
            } else {
               this.current = (TrackInfo) this.items.get(this.current.rank - 1);
            }
         }

         return this.current;
      }
   }

   public final TrackInfo get( int position ) {
      if ( this.count == 0 ) {
         return null;
      } else if ( position >= 0 && position < this.count ) {
         if ( null != this.items ) {
            TrackInfo item = (TrackInfo) this.items.get(position);
            return item;
         } else {
            return null;
         }
      } else {
         return null;
      }
   }

   public final TrackInfo select( int position ) {
      if ( this.count == 0 ) {
         return null;
      } else if ( position >= 0 && position < this.count ) {
         if ( null != this.items ) {
            this.current = (TrackInfo) this.items.get(position);
         }

         return this.current;
      } else {
         return null;
      }
   }

   public final void clear() {
      if ( this.items != null ) {
         this.items.clear();
         this.items = null;
      }

      if ( this.name != null ) {
         this.name = null;
      }

      if ( null != this.current ) {
         this.current = null;
      }

      // Resetting count makes ranks start again from 0 on the next add.
      this.count = 0;
   }

   public final void finalize() throws Throwable {
      // Runs clear when the garbage collector finalizes the list.
      this.clear();
      super.finalize();
   }

   private int getIndex() {
      return this.index;
   }

   public final void setIndex( int index ) {
      this.index = index;
   }

   public final int getOffset() {
      return this.offset;
   }

   public final void setOffset( int offset ) {
      this.offset = offset;
   }

   private int getMode() {
      return this.mode;
   }

   public final void setMode( int mode ) {
      this.mode = mode;
   }
}
