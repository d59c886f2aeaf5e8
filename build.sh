set -e
mvn -q dependency:copy-dependencies
cd target
tar xzf "$(npm pack @capacitor/android@6.2.2)"
C=package/capacitor/src/main
P=com.getcapacitor.android
S=
mkdir -p aar gen classes
for a in dependency/*.aar; do
    d=aar/$(basename $a .aar)
    unzip -qo $a -d $d
    cp $d/classes.jar $d.jar
    P=$P:$(grep -Po 'package="\K[^"]*' $d/AndroidManifest.xml)
    [ ! -d $d/res ] || S="$S -S $d/res"
done
sed -i 's/<id /<item type="id" /' aar/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S $C/res $S -A ../src/main/assets -A $C/assets -I dependency/android-all-*.jar --extra-packages $P -J gen -F app.apk
rm gen/com/ixrotia/app/R.java
javac -d classes -cp 'dependency/*:aar/*' $(find $C/java gen ../src -name '*.java')
java -cp 'classes:../src/test/resources:dependency/*:aar/*' org.junit.runner.JUnitCore com.ixrotia.app.MainActivityTest
