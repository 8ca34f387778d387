/*
 * Immutable value holding a count and a badge flag, with value equality; the no-argument
 * constructor gives count 10 with the badge on.
 */
package app.chat.item;

public final class WhoLikeMeEntryData {
  public final long count;
  public final boolean badge;

  public WhoLikeMeEntryData() {
    this(10L, true);
  }

  public WhoLikeMeEntryData(long count, boolean badge) {
    this.count = count;
    this.badge = badge;
  }

  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof WhoLikeMeEntryData) {
        WhoLikeMeEntryData other = (WhoLikeMeEntryData)o;
        if (this.count == other.count && this.badge == other.badge) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public int hashCode() {
    // The hash is Long.hashCode(count) times 31, plus 1 when badge is set or 0 otherwise; count 10
    // with the badge on gives 10*31+1 = 311.
    int result = Long.hashCode(this.count);
    int scaled = result * 31;
    
    boolean badgeValue = this.badge;
    if (badgeValue) {
      badgeValue = true;
    }

    result = badgeValue ? 1 : 0;
    return scaled + result;
  }

  public String toString() {
    return "WhoLikeMeEntryData(count=" + this.count + ", badge=" + this.badge + ")";
  }
}
