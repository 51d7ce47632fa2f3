// Stand-in for CameraX (a device, not served here): the preview use case.
package androidx.camera.core;

public final class Preview extends UseCase {

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    public interface SurfaceProvider {
    }

    public static final class Builder {

        public Preview build() {
            return new Preview();
        }
    }
}
