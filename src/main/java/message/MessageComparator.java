/*
 * Comparator whose behaviour is fixed by type. 0 orders TimedItem by time descending, with null
 * times first. 1 orders OrderedItem by order descending, but any pair with a null key compares
 * equal. Any other value hands MsgDeleteSelfOption pairs to c_2.d. Each case casts its arguments,
 * so passing the wrong item type throws ClassCastException.
 */
package message;

import com.netease.nimlib.e.c.i.c_2;
import com.netease.nimlib.sdk.msg.model.MsgDeleteSelfOption;

import sorting.OrderedItem;

import java.util.Comparator;

public final class MessageComparator implements Comparator {

    public static final MessageComparator BY_TIME = new MessageComparator(0);
    public static final MessageComparator BY_ORDER = new MessageComparator(1);
    public static final MessageComparator BY_DELETE_OPTION = new MessageComparator(2);
    public final int type;

    public MessageComparator(int type) {
        this.type = type;
    }

    @Override
    public final int compare(Object data1, Object data2) {
        switch (type) {
            case 0: {
                TimedItem o1 = (TimedItem) data1;
                TimedItem o2 = (TimedItem) data2;
                // An item with a null time sorts first; two null times compare as equal.
                if (o1.time == null) {
                    return o2.time == null ? 0 : -1;
                }
                long v1 = o1.time;
                if (o2.time != null) {
                    long v2 = o2.time;
                    // Descending order: with v1 = 5 and v2 = 9 the result is 1, so the item with
                    // the later time sorts first.
                    if (v2 >= v1) {
                        return v2 == v1 ? 0 : 1;
                    }
                    return -1;
                }
                return 1;
            }
            case 1: {
                OrderedItem o1 = (OrderedItem) data1;
                OrderedItem o2 = (OrderedItem) data2;
                if (o1.getKey() != null && o2.getKey() != null) {
                    // Arguments are swapped to reverse the order: orders 3 and 7 give
                    // Integer.compare(7, 3) = 1, so the item with order 7 comes first.
                    return Integer.compare(o2.order, o1.order);
                }
                break;
            }
            default:
                MsgDeleteSelfOption o1 = (MsgDeleteSelfOption) data1;
                MsgDeleteSelfOption o2 = (MsgDeleteSelfOption) data2;
                return c_2.d(o1, o2);
        }
        return 0;
    }
}
