/*
 * Holds the suspended state of chargeVipForCall between its suspension points. label tracks where
 * to resume, result receives the value it resumes with, and the saved fields carry its locals
 * across those points.
 */
package app.call.session;

import app.ui.links.CoroutineUtils;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "pub.fury.im.features.conversation.session.call.ImInterface$DefaultImpls", f = "ImInterface.kt", l = {24, 24}, m = "chargeVipForCall")
public final class ChargeVipForCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public int label;
  public Object result;
  public final ImInterface imInterface;
  // locals kept across suspension points
  public Object savedFirst;
  public Object savedSecond;
  public Object savedThird;
  public Object savedFourth;
  public boolean savedFlag;

  public ChargeVipForCallContinuation(ImInterface imInterface, kotlin.coroutines.Continuation continuation) {
    super(continuation);
    this.imInterface = imInterface;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Setting the sign bit tells chargeVipForCall that it is resuming with this object rather than
    // starting a new call.
    this.label |= Integer.MIN_VALUE;
    return CoroutineUtils.chargeVipForCall(null, null, null, false, null, this);
  }
}
