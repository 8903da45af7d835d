// Backend replacement (stand-in for the app's real server): start-up commands (cover image, version).
package backend;

final class Launch {
    private Launch() {
    }

    static void routes() {
        Backend.on("CoverImage", Launch::coverImage);
        Backend.on("Version", Launch::version);
    }

    /** CoverImgBean: the cover of the requesting client (1 customer, anything else barber). */
    static Object coverImage(Request r) {
        Store.Cover cover = r.store.cover(r.client);
        return Reply.ok().with("CoverUrl", r.url(cover.path)).with("PublicDate", cover.publishDate);
    }

    /** VersonBean: the latest version, its APK on this server and the download QR image. */
    static Object version(Request r) {
        Store.Version v = r.store.version();
        return Reply.ok()
                .with("CurrentVersion", v.latest)
                .with("UpdateUrl", r.url("/apk/" + v.apk))
                .with("UpdateType", v.updateType)
                .with("QRUrl", r.url(v.qr));
    }
}
