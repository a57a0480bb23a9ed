// Stand-in for the ironSource mediation SDK's ad placement (an ad service; no ad network here).
// The app only receives it, so it carries nothing.
package com.ironsource.mediationsdk.model;

public class Placement {
}
