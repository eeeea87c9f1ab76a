package app.analytics;

import app.util.XorStrings;
import java.util.Iterator;
import java.util.Map;

public final class EntryIterator implements Iterator {
   public Iterator overflowIterator;
   public final BackingMap owner;
   public int position;
   public boolean canRemove;

   public EntryIterator(BackingMap owner) {
      this.owner = owner;
      this.position = -1;
   }

   public final Iterator overflowIterator() {
      if (this.overflowIterator == null) {
         this.overflowIterator = this.owner.overflowEntries.entrySet().iterator();
      }

      return this.overflowIterator;
   }

   public boolean hasNext() {
      boolean hasMore;
      if (this.position + 1 < this.owner.entryList.size()) {
         hasMore = true;
      } else if (!this.owner.overflowEntries.isEmpty()) {
         hasMore = this.overflowIterator().hasNext();
      } else {
         hasMore = false;
      }

      return hasMore;
   }

   public Object next() {
      this.canRemove = true;
      ++this.position;
      return this.position < this.owner.entryList.size() ? (Map.Entry)this.owner.entryList.get(this.position) : (Map.Entry)this.overflowIterator().next();
   }

   public void remove() {
      if (!this.canRemove) {
         throw new IllegalStateException(XorStrings.decodeXor("", ""));
      } else {
         this.canRemove = false;
         this.owner.checkMutable();
         if (this.position < this.owner.entryList.size()) {
            this.owner.removeArrayEntryAt(this.position--);
         } else {
            this.overflowIterator().remove();
         }

      }
   }
}
