// Stand-in for the ad SDK: the controller of a loaded video ad.
package cn.sirius.nga.properties;

public class NGAVideoController extends NGAdController {
    NGAVideoController(NGAProperties<?> properties) { super(properties); }
}
