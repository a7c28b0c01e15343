# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes, and their
# resources are linked with the app's by aapt into target/app.ap_ and the R sources in target/gen.
set -e
cd target
mkdir -p classes gen
res=""
packages=""
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
    if [ -d "$dir/res" ]; then
        # aapt 1 reads neither <id name=...> nor a format on an android: attr in a styleable.
        if [ -f "$dir/res/values/values.xml" ]; then
            sed -i -e 's/<id name=/<item type="id" name=/g' -e '/name="android:/s/ format="[^"]*"//g' "$dir/res/values/values.xml"
        fi
        res="$res -S $dir/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.ap_ --extra-packages "${packages#:}"
