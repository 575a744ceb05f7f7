/*
 * Packages a GroupSuspendImpl and a list as a Function1, so passing a Continuation to invoke runs
 * GroupSuspendImpl.GroupSuspendCalls.insertSchoolBundles on them; any other argument fails the
 * cast with ClassCastException.
 */
package app.device;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class GroupSuspendCallFirst implements Function1 {
  public final GroupSuspendImpl owner;
  public final List arguments;

  @Override
  public final Object invoke(Object o) {
    GroupSuspendImpl owner = this.owner;
    List arguments = this.arguments;
    Continuation continuation = (Continuation) o;
    return GroupSuspendImpl.GroupSuspendCalls.insertSchoolBundles(owner, arguments, continuation);
  }

  public GroupSuspendCallFirst(GroupSuspendImpl owner, List arguments) {
    this.owner = owner;
    this.arguments = arguments;
  }
}
