// Stand-in for the ad SDK: the controller of a loaded banner ad.
package cn.sirius.nga.properties;

public class NGABannerController extends NGAdController {
    NGABannerController(NGAProperties<?> properties) { super(properties); }
}
