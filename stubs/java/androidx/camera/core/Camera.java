// Stand-in for CameraX (a device, not served here): the camera a binding returns.
package androidx.camera.core;

public interface Camera {
}
