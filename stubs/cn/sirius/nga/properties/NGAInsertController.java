// Stand-in for the ad SDK: the controller of a loaded insert ad.
package cn.sirius.nga.properties;

public class NGAInsertController extends NGAdController {
    NGAInsertController(NGAProperties<?> properties) { super(properties); }
}
