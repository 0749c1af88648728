// Stand-in for de.daltalix.lib.IOLViewEvent of the reach-measurement SDK (outside code, not served by Maven
// Central): a screen view reported for reach measurement, with its type.
package de.daltalix.lib;

public class IOLViewEvent {
  public enum IOLViewEventType {
    Appeared
  }
}
