// Stand-in for CameraX (a device, not served here): what can be bound to the camera.
package androidx.camera.core;

public abstract class UseCase {
}
