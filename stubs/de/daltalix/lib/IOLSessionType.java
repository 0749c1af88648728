// Stand-in for de.daltalix.lib.IOLSessionType of the reach-measurement SDK (outside code, not served by Maven
// Central): the kind of measurement session the app counts in.
package de.daltalix.lib;

public enum IOLSessionType {
  SZM,
  OEWA
}
