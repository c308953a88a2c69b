#!/usr/bin/env bash
# Makes the R classes and the resource APK with Debian's aapt (v1), as Android's build would:
# the app's src/main/res first, then each library AAR's res (copied, with the three rewrites
# that aapt v1 needs and aapt2 does not), linked against Debian's framework-res.apk.
# The app's assets and the libraries' (e.g. libphonenumber's metadata) are merged into
# <target>/merged-assets, as Android's build merges them.
# Usage: tools/resources.sh <project dir> <target dir>
set -euo pipefail
base=$1; target=$2
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r; out=$target/resources
rm -rf "$gen" "$out/lib-res"; mkdir -p "$gen" "$out/lib-res"
args=(); pkgs=(lr.valdano.com)
for aar in "$target"/aars/*/; do
	name=$(basename "$aar")
	[ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] || continue
	pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
	[ -n "$pkg" ] || continue
	cp -r "$aar/res" "$out/lib-res/$name"
	find "$out/lib-res/$name" -path '*/values*/*.xml' -exec sed -i -E \
		-e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
		-e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
	find "$out/lib-res/$name" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
	args+=(-S "$out/lib-res/$name"); pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx org.valdano.app | paste -sd: -)
rm -rf "$target/merged-assets"; mkdir -p "$target/merged-assets"
for assets in "$target"/aars/*/assets "$base/src/main/assets"; do
	[ -d "$assets" ] && cp -r "$assets"/. "$target/merged-assets/"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
	-M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
	-A "$target/merged-assets" -I "$framework" -J "$gen" -F "$out/resources.ap_" \
	--extra-packages "$extra"
