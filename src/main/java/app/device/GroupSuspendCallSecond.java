package app.device;

import java.util.List;

import xm.l_2;

/**
 * Wraps a later call to insertSectionBundles with a fixed owner and argument list.
 */
public final class GroupSuspendCallSecond implements l_2 {
  public final GroupSuspendImpl owner;
  public final List arguments;

  @Override
  public final Object m(Object o) {
    GroupSuspendImpl owner = this.owner;
    List arguments = this.arguments;
    // Throws ClassCastException if the passed object is not a d_2.
    qm.d_2 continuation = (qm.d_2) o;
    return GroupSuspendKt.GroupSuspendCalls.insertSectionBundles(owner, arguments, continuation);
  }

  public GroupSuspendCallSecond(GroupSuspendImpl owner, List arguments) {
    this.owner = owner;
    this.arguments = arguments;
  }
}
